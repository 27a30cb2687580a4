/*
 * Limits how many tasks run at once on an underlying dispatcher. dispatch queues every task and
 * starts a draining worker only while fewer than parallelism workers exist. Each worker runs
 * queued tasks one after another until the queue is empty. queue and running are shared, and they
 * are only touched under the queue lock.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Runs tasks on dispatcher with at most parallelism of them at a time; the others wait in a
 * queue and are taken by the workers that are already running.
 */
public final class ParallelismLimitedDispatcher extends TaskDispatcher {
    public final TaskDispatcher dispatcher;
    public final int parallelism;
    private final ArrayDeque queue = new ArrayDeque();
    private int running;

    public ParallelismLimitedDispatcher(TaskDispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        synchronized (queue) {
            queue.addLast(runnable);
            // Enough workers are already draining, and one of them will reach this task. Example:
            // with parallelism 2, three dispatches start two workers, and the third task only
            // waits in the queue.
            if (running >= parallelism) {
                return;
            }
            running++;
        }
        // Dispatched outside the lock, so the underlying dispatcher never runs while the queue
        // lock is held.
        dispatcher.dispatch(this, this::drain);
    }

    private void drain() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                next = (Runnable) queue.pollFirst();
                if (next == null) {
                    // A worker gives up its slot only when the queue is empty. This check happens
                    // under the same lock dispatch uses, so a task added at the same moment is
                    // either picked up here or starts a new worker.
                    running--;
                    return;
                }
            }
            try {
                next.run();
            } catch (Throwable t) {
                // A replacement worker takes over this slot before the throwable propagates, so
                // running stays correct and the remaining tasks still run.
                dispatcher.dispatch(this, this::drain);
                throw t;
            }
        }
    }

    @Override
    public String toString() {
        return dispatcher + ".limitedParallelism(" + parallelism + ')';
    }
}

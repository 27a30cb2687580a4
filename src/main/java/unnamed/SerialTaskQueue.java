/*
 * Wraps an Executor so that its tasks run strictly in order. The tasks deque and active share one
 * lock. execute enqueues and starts work only when nothing is active. release moves the head of
 * the queue into active and hands it to the executor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs tasks one at a time, in order, on the given executor: each task is wrapped so that when it
 * ends (even by throwing) release() hands the executor the next one.
 */
public final class SerialTaskQueue implements Executor {
    public final Object lock = new Object();
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor executor;
    public Runnable active;

    public SerialTaskQueue(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (lock) {
            tasks.add(new AnimationTask(this, task, (byte) 1));
            // A task that arrives while another is active just waits in the deque.
            if (active == null) {
                release();
            }
        }
    }

    /** Starts the next waiting task, if any. */
    public void release() {
        synchronized (lock) {
            // On an empty deque, poll returns null and clears active, so the next execute starts
            // right away.
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }
}

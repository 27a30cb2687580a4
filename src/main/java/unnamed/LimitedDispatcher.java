/*
 * Runs submitted tasks on another dispatcher while allowing at most parallelism of its workers at
 * once. Every task goes into a lock-free queue, runningWorkers counts the taken worker slots, and
 * nextTask hands out queued tasks or gives a slot back. Timed callbacks go to the wrapped
 * dispatcher when it is a CueListener, otherwise to DefaultDispatchers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends CoroutineDispatcher implements CueListener {
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    public static final long runningWorkersOffset;
    private volatile int runningWorkers$volatile;
    public final CueListener delegate;
    public final CoroutineDispatcher dispatcher;
    public final Object lock;
    public final int parallelism;
    public final LockFreeTaskQueue queue;

    static {
        try {
            // The field is read through Unsafe at this offset and written through the updater
            // above; both name the same volatile field.
            runningWorkersOffset = UnsafeHolder.UNSAFE.objectFieldOffset(LimitedDispatcher.class.getDeclaredField("runningWorkers$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public LimitedDispatcher(CoroutineDispatcher coroutineDispatcher, int parallelism) {
        CueListener cueListener;
        if (coroutineDispatcher instanceof CueListener) {
            cueListener = (CueListener) coroutineDispatcher;
        } else {
            cueListener = null;
        }
        this.delegate = cueListener == null ? DefaultDispatchers.INSTANCE : cueListener;
        this.dispatcher = coroutineDispatcher;
        this.parallelism = parallelism;
        this.queue = new LockFreeTaskQueue();
        this.lock = new Object();
    }

    @Override // unnamed.CueListener
    public final void onCue(long timeMillis, Waiter waiter) {
        this.delegate.onCue(timeMillis, waiter);
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        Runnable poll;
        this.queue.enqueue(runnable);
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = runningWorkersUpdater;
        long j = runningWorkersOffset;
        // Fast path without the lock: when all slots are taken, the task just waits in the queue.
        if (UnsafeHolder.UNSAFE.getIntVolatile(this, j) >= this.parallelism) {
            return;
        }
        synchronized (this.lock) {
            // Rechecked under the lock so two callers cannot both take the last slot.
            if (UnsafeHolder.UNSAFE.getIntVolatile(this, j) >= this.parallelism) {
                return;
            }
            atomicIntegerFieldUpdater.incrementAndGet(this);
        }
        // If the queue is already empty here, nextTask has given the slot back and nothing is
        // dispatched.
        poll = nextTask();
        if (poll != null) {
            DispatchTask dispatchTask = new DispatchTask(this, poll, (byte) 6);
            this.dispatcher.dispatch(this, dispatchTask);
        }
    }

    // Returns the next queued task, or releases the worker slot once the queue is empty.
    public final Runnable nextTask() {
        while (true) {
            Runnable runnable = (Runnable) this.queue.poll();
            if (runnable != null) {
                return runnable;
            }
            synchronized (this.lock) {
                // The slot is released before the size check, both under the lock, so a task
                // enqueued meanwhile is seen and the slot retaken rather than left without a
                // worker.
                runningWorkersUpdater.decrementAndGet(this);
                if (this.queue.size() == 0) {
                    return null;
                }
                runningWorkersUpdater.incrementAndGet(this);
            }
        }
    }

    @Override
    public final String toString() {
        return this.dispatcher + ".limitedParallelism(" + this.parallelism + ')';
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Per-thread counter and queue for continuations resumed without a dispatcher. incrementUseCount
 * and decrementUseCount must be paired around each use. Queued Runnables are run one at a time
 * through processUnconfinedEvent, which the outer caller loops on until it returns false.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * The per-thread loop that runs continuations resumed without dispatch. While one runs (use
 * count of 1 << 32 or more), further ones are queued here instead of nesting on the stack, and
 * the outer resume drains them.
 */
public final class EventLoop {
    public final Thread thread;
    public long useCount;
    public ArrayDeque unconfinedQueue;

    public EventLoop(Thread thread) {
        this.thread = thread;
    }

    public void incrementUseCount(boolean unconfined) {
        // An unconfined use adds 2^32 and any other use adds 1. The high 32 bits count unconfined
        // nesting and the low bits count the rest; for example, one of each gives 4294967297.
        useCount += unconfined ? 4294967296L : 1L;
    }

    /** Undoes incrementUseCount(true). */
    public void decrementUseCount() {
        useCount -= 4294967296L;
    }

    public boolean processUnconfinedEvent() {
        ArrayDeque queue = unconfinedQueue;
        if (queue == null || queue.isEmpty()) {
            return false;
        }
        ((Runnable) queue.removeFirst()).run();
        return true;
    }
}

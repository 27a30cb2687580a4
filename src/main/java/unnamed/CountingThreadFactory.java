/*
 * Gives each new thread a name ending in the next value of the shared counter and marks it daemon
 * before returning it unstarted.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of a pool after a running number (kind 1: the lyrics lookup pool). The
 * threads are daemons, so they never keep the process alive.
 */
public final class CountingThreadFactory implements ThreadFactory {
    public final AtomicInteger counter;
    public final byte kind;

    public CountingThreadFactory(AtomicInteger counter, byte kind) {
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement hands out distinct numbers even when threads are created concurrently; a
        // counter starting at 0 numbers them 0, 1, 2 in creation order.
        Thread thread = new Thread(runnable, "AirLyrics-lookup-" + this.counter.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}

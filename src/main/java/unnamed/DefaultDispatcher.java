/*
 * Wraps a fixed-size ThreadPoolExecutor as a TaskDispatcher, and dispatch hands every runnable to
 * that pool without looking at the context. Core and maximum size are both parallelism and the
 * queue is unbounded, so extra tasks wait in the queue rather than add threads.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A dispatcher that runs tasks on a pool of daemon worker threads (Dispatchers.DEFAULT and
 * Dispatchers.IO). Idle workers end after a minute. TIMER wakes up delays off the main thread.
 */
public final class DefaultDispatcher extends TaskDispatcher {
    /**
     * A single thread shared by every instance; the static block makes cancelled delays leave its
     * queue at once.
     */
    public static final ScheduledThreadPoolExecutor TIMER = new ScheduledThreadPoolExecutor(1, threads("kotlinx.coroutines.DefaultExecutor"));

    public final String name;
    private final ThreadPoolExecutor executor;

    static {
        TIMER.setRemoveOnCancelPolicy(true);
    }

    public DefaultDispatcher(String name, int parallelism) {
        this.name = name;
        this.executor = new ThreadPoolExecutor(parallelism, parallelism, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), threads(name + "-worker-"));
        // Without this the core threads would live for the life of the process; with it even core
        // workers exit after 60 idle seconds.
        this.executor.allowCoreThreadTimeOut(true);
    }

    private static ThreadFactory threads(String prefix) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            // Names run prefix1, prefix2 and so on, counted per factory; daemon threads never keep
            // the process alive.
            Thread thread = new Thread(runnable, prefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public String toString() {
        return name;
    }
}

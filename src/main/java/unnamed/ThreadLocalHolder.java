package unnamed;

public abstract class ThreadLocalHolder {
    public static final ThreadLocal threadLocal = new ThreadLocal<>();

    /**
     * Creates one BlockingThreadLoop per thread on first use. Later calls on that thread return
     * the same one.
     */
    public static ThreadLoop getForCurrentThread() {
        ThreadLocal threadLocal2 = threadLocal;
        ThreadLoop loop = (ThreadLoop) threadLocal2.get();
        if (loop == null) {
            loop = new BlockingThreadLoop(Thread.currentThread());
            threadLocal2.set(loop);
        }
        return loop;
    }
}

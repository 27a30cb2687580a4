package unnamed;

public abstract class ThreadLocalHolder {
    public static final ThreadLocal threadLocal = new ThreadLocal<>();

    /**
     * Creates one EventLoop per thread on first use. Later calls on that thread return
     * the same one.
     */
    public static EventLoop getForCurrentThread() {
        ThreadLocal threadLocal2 = threadLocal;
        EventLoop loop = (EventLoop) threadLocal2.get();
        if (loop == null) {
            loop = new EventLoop(Thread.currentThread());
            threadLocal2.set(loop);
        }
        return loop;
    }
}

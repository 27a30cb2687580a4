package unnamed;

import java.util.WeakHashMap;

/**
 * Holds shared static state: a thread-local, a weak-key map and a lock object.
 */
public abstract class SharedRegistry {

    /**
     * Per-thread value.
     */
    public static final ThreadLocal threadLocal;

    /**
     * Weak-key map.
     */
    public static final WeakHashMap weakCache;

    /** Shared lock object. */
    public static final Object lock;

    static {
        // Step 1: Prepare the per-thread value.
        ThreadLocal ts = new ThreadLocal();

        // Step 2: Prepare the weak map.
        WeakHashMap weak = new WeakHashMap(0);

        // Step 3: Prepare the lock object.
        Object mut = new Object();

        // All three fields are set once in the static initializer before any outside use.
        // WeakHashMap is not synchronized, so concurrent access needs outside locking.
        lock = mut;
        threadLocal = ts;
        weakCache = weak;
    }
}

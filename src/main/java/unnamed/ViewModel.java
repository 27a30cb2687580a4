/*
 * Keeps the two kinds of resources a view model holds, keyed tags and closeables, each guarded by
 * its own lock, plus a volatile cleared flag. clear sets the flag first, copies each collection
 * under its lock, closes the entries outside the lock and ends with onCleared. addCloseable and
 * setTagIfAbsent check the flag, so anything that arrives after clear is closed at once and never
 * stored.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * Base of the view models kept in a ViewModelStore. clear() runs once, when the store drops the
 * model: it closes the tagged values and the closeables (the view-model scope registers itself
 * here), then calls onCleared().
 */
public abstract class ViewModel {
    private final HashMap<String, Object> bagOfTags = new HashMap<>();
    private final LinkedHashSet<Closeable> closeables = new LinkedHashSet<>();
    private volatile boolean cleared;

    public ViewModel() {
    }

    /** Called once the model is no longer used; release what it holds here. */
    protected void onCleared() {
    }

    public final void clear() {
        cleared = true;
        ArrayList<Object> tagged;
        synchronized (bagOfTags) {
            // Copying under the lock means the lock is not held while close runs, so other threads
            // can still read or add tags.
            tagged = new ArrayList<>(bagOfTags.values());
        }
        // If a close throws, the RuntimeException ends clear early, and the remaining values, the
        // closeables and onCleared are skipped.
        for (Object value : tagged) {
            closeWithRuntimeException(value);
        }
        ArrayList<Closeable> toClose;
        synchronized (closeables) {
            toClose = new ArrayList<>(closeables);
        }
        for (Closeable closeable : toClose) {
            closeWithRuntimeException(closeable);
        }
        onCleared();
    }

    /** A closeable added after clear() is closed at once. */
    public final void addCloseable(Closeable closeable) {
        if (cleared) {
            closeWithRuntimeException(closeable);
            return;
        }
        synchronized (closeables) {
            // The LinkedHashSet ignores a closeable that was already added, so each one is closed
            // once, and it keeps insertion order, so closing follows registration order.
            closeables.add(closeable);
        }
    }

    /**
     * Stores the value under the key unless one is already there, and returns the stored one. On a
     * cleared model the value is closed right away, since nothing would close it later.
     */
    public final Object setTagIfAbsent(String key, Object newValue) {
        Object previous;
        synchronized (bagOfTags) {
            previous = bagOfTags.get(key);
            if (previous == null) {
                bagOfTags.put(key, newValue);
            }
        }
        // Example: when key A already holds x, setTagIfAbsent(A, y) leaves x stored and returns x,
        // and y is neither stored nor closed.
        Object result = previous == null ? newValue : previous;
        // Only the returned value is closed; a new value turned away by an existing entry is left
        // alone.
        if (cleared) {
            closeWithRuntimeException(result);
        }
        return result;
    }

    public final Object getTag(String key) {
        synchronized (bagOfTags) {
            return bagOfTags.get(key);
        }
    }

    private static void closeWithRuntimeException(Object value) {
        // Values that are not Closeable are skipped, so tags may hold any object; an IOException
        // is wrapped because clear declares no checked exceptions.
        if (value instanceof Closeable) {
            try {
                ((Closeable) value).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

/*
 * Cancellation token for one lyrics lookup. Each instance takes a serial from a shared counter
 * that starts at 1. cancel marks the lookup cancelled and runs the registered callbacks, and
 * throwIfCancelled lets workers stop when the lookup is cancelled or their thread is interrupted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLong;

public final class LyricsLookup {
    public static final AtomicLong idCounter = new AtomicLong(1L);
    public final long serial;

    public final Object lock = new Object();

    public final ArrayList cancelCallbacks = new ArrayList<>();

    public volatile boolean cancelled;

    public LyricsLookup(final long timeoutMillis, final String query) {
        long id = idCounter.getAndIncrement();
        this.query = query;
        this.timeoutMillis = timeoutMillis;
        this.serial = id;
    }

    public final String query;
    public final long timeoutMillis;

    /**
     * The flag is set and the callbacks are copied under the lock, so only the first cancel runs
     * them, and they run outside the lock. Exceptions from one callback are swallowed so the rest
     * still run.
     */
    public final void cancel() {
        Iterable callbacks;
        synchronized (this.lock) {
            if (this.cancelled) {
                callbacks = EmptyItems.INSTANCE;
            } else {
                this.cancelled = true;
                callbacks = Iterables.toList(this.cancelCallbacks);
            }
        }
        for (LazyValue lazy : (Iterable<LazyValue>) callbacks) {
            try {
                lazy.compute();
            } catch (Throwable e) {
                // suppress
            }
        }
    }

    public final void throwIfCancelled() {
        // isInterrupted does not clear the interrupt flag, so later checks see it too. The message
        // holds the query and timeoutMillis.
        if (cancelled || Thread.currentThread().isInterrupted()) {
            throw new CancellationException("Lyrics lookup was canceled: " + query + '#' + timeoutMillis);
        }
    }
}

/*
 * Tracks one bar for the manager. It holds the bar's duration code, whether its timeout is paused,
 * and a weak reference to its callback.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * A bar waiting in or shown by the message-bar manager: its duration (-2 indefinite, -1 short,
 * 0 long, or milliseconds) and its callback, held weakly so a dropped bar can be collected.
 */
public final class MessageRecord {
    public final WeakReference<MessageBarCallback> callbackRef;
    /**
     * Mutable so that a waiting or shown bar's duration can be changed without creating a new
     * record.
     */
    public int duration;
    public boolean paused;

    public MessageRecord(int duration, MessageBarCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
        this.duration = duration;
    }

    public boolean isRecord(MessageBarCallback callback) {
        // False for a null callback and for a record whose callback has been collected, so a
        // cleared record matches nothing.
        return callback != null && this.callbackRef.get() == callback;
    }
}

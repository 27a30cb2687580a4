/*
 * A process-wide queue for message bars, with one current slot and one waiting slot. dismiss asks
 * the matching bar to leave. onDismissed frees the slot and promotes the waiting bar. onShown
 * starts the current bar's timeout, and pause and restore stop and restart it while the bar is
 * touched. Timeouts are delayed handler messages that carry their record as the token, so each
 * record's messages can be removed on its own. State changes are made under lock.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.accessibility.AccessibilityManager;

/**
 * Shows one message bar at a time: a new bar waits in next while the current one is dismissed,
 * and a shown bar is dismissed when its duration runs out (unless paused while touched).
 */
public final class MessageBarManager {
    public static final int MSG_TIMEOUT = 0;
    public static final int SHORT_DURATION_MS = 1500;
    public static final int LONG_DURATION_MS = 2750;
    private static MessageBarManager instance;

    public final Object lock = new Object();
    /**
     * Built on the main looper, so timeouts, and the show and dismiss calls the bars post here,
     * all run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == MSG_TIMEOUT) {
            handleTimeout((MessageRecord) message.obj);
            return true;
        }
        return false;
    });
    public MessageRecord current;
    public MessageRecord next;

    public static MessageBarManager getInstance() {
        if (instance == null) {
            instance = new MessageBarManager();
        }
        return instance;
    }

    /**
     * From API 29 the user's accessibility setting may ask for longer timeouts; -2 (indefinite)
     * stays as it is.
     */
    public static int recommendedTimeout(AccessibilityManager manager, int timeout) {
        // Before API 29, or without a manager, the requested timeout is kept unchanged.
        if (timeout == -2 || Build.VERSION.SDK_INT < 29 || manager == null) {
            return timeout;
        }
        // Declares that the bar contains icons and text, so the system may lengthen the timeout to
        // suit the user's setting.
        return manager.getRecommendedTimeoutMillis(timeout, AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
    }

    public boolean isCurrent(MessageBarCallback callback) {
        return current != null && current.isRecord(callback);
    }

    public boolean isNext(MessageBarCallback callback) {
        return next != null && next.isRecord(callback);
    }

    public void dismiss(MessageBarCallback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // Only the record is asked to leave. The slot stays taken until the bar reports
                // back through onDismissed.
                cancel(current, event);
            } else if (isNext(callback)) {
                cancel(next, event);
            }
        }
    }

    /** The bar is gone: the slot is free and a waiting bar is shown. */
    public void onDismissed(MessageBarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // Only the current bar's report frees the slot. A report from any other bar is
                // ignored.
                current = null;
                if (next != null) {
                    showNext();
                }
            }
        }
    }

    /** The bar finished appearing: its timeout starts now. */
    public void onShown(MessageBarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // The timeout counts from the end of the entry animation, not from when show was
                // asked for.
                scheduleTimeout(current);
            }
        }
    }

    public void pauseTimeout(MessageBarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback) && !current.paused) {
                current.paused = true;
                // The record is the message token, so only this record's timeout is removed.
                handler.removeCallbacksAndMessages(current);
            }
        }
    }

    public void restoreTimeoutIfPaused(MessageBarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback) && current.paused) {
                current.paused = false;
                scheduleTimeout(current);
            }
        }
    }

    /**
     * Callers hold the lock. The waiting bar takes the slot before its show is called.
     */
    public void showNext() {
        if (next != null) {
            current = next;
            next = null;
            MessageBarCallback callback = current.callbackRef.get();
            if (callback != null) {
                callback.show();
            } else {
                // A bar that has been collected cannot be shown, so the slot is freed instead.
                current = null;
            }
        }
    }

    /** Asks the record's bar to go; false when the bar no longer exists. */
    public boolean cancel(MessageRecord record, int event) {
        MessageBarCallback callback = record.callbackRef.get();
        if (callback == null) {
            return false;
        }
        // Removes any pending timeout first, so the bar is not dismissed a second time with event
        // 2.
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void scheduleTimeout(MessageRecord record) {
        if (record.duration == -2) {
            return;
        }
        // A positive value is used as milliseconds. -1 becomes 1500, and 0 or any other negative
        // except -2 becomes 2750. For example, 4000 stays 4000.
        int duration = record.duration > 0 ? record.duration : record.duration == -1 ? SHORT_DURATION_MS : LONG_DURATION_MS;
        // Rescheduling replaces an earlier timeout instead of adding a second one.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), duration);
    }

    public void handleTimeout(MessageRecord record) {
        synchronized (lock) {
            // A timeout for a record that is neither current nor waiting is stale and is dropped.
            if (current == record || next == record) {
                // Event 2 marks the dismissal as a timeout.
                cancel(record, 2);
            }
        }
    }
}

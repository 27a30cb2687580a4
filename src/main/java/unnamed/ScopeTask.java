/*
 * Runnable on the watcher handler that runs one check for its callback. For kind 1, while the
 * screen is on, it then posts the next kind 1 task one interval later, with the callback as the
 * message token. That token lets the whole chain be cancelled by removing the callback's messages.
 */
package unnamed;

import android.os.SystemClock;

/**
 * One display-scope check on the watcher thread. Kind 1 keeps checking every CHECK_INTERVAL_MS
 * while the screen is on; kind 0 checks once (the screen went off). Tasks of a callback the
 * watcher no longer accepts do nothing.
 */
public final class ScopeTask implements Runnable {
    public static final long CHECK_INTERVAL_MS = 1000L;

    public final byte kind;
    public final DisplayScopeWatcher watcher;
    public final ScopeCallback callback;

    public ScopeTask(DisplayScopeWatcher watcher, ScopeCallback callback, byte kind) {
        this.kind = kind;
        this.watcher = watcher;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DisplayScopeWatcher watcher = this.watcher;
        ScopeCallback callback = this.callback;
        // A callback the watcher no longer accepts ends the chain here, with no check and no
        // rescheduling.
        if (!watcher.accepts(callback)) {
            return;
        }
        callback.check();
        if (this.kind == 1 && watcher.screenOn) {
            // Pending checks of this callback are dropped first, so one chain runs at a time.
            watcher.handler.removeCallbacksAndMessages(callback);
            // The time is based on uptimeMillis, so the one-second interval does not advance while
            // the device is in deep sleep.
            watcher.handler.postAtTime(new ScopeTask(watcher, callback, (byte) 1), callback, SystemClock.uptimeMillis() + CHECK_INTERVAL_MS);
        }
    }
}

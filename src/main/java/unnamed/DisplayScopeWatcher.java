/*
 * Creating a watcher starts a HandlerThread at once, so every instance needs its thread quit
 * later. The screen receiver and the ScopeTasks it posts act only while started is true and
 * currentCallback is set. stop clears both and drops pending work on the watcher thread. accepts
 * lets a running task check whether its callback still belongs to the current start.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.fensavio.airlyrics.floating.FloatingLyricsService;

/**
 * Watches which apps are on screen for the display scope. Checks run on its own thread; each
 * snapshot goes to target (applyDisplayScopeSnapshot bound to the service) on the main thread.
 * FloatingLyricsUtils.registerScreenReceiver starts it, stop() ends the current start, and the
 * service quits the thread when it is destroyed.
 */
public final class DisplayScopeWatcher {
    public final Context context;
    public final UiActionHandler2 target;
    public final HandlerThread thread;
    public final Handler handler;
    public final Handler mainHandler;
    /**
     * Screen off ends the periodic checks after one last check; screen on or unlock restarts them.
     */
    public final BroadcastReceiver receiver;
    /**
     * Volatile, since the receiver and the tasks posted to the watcher thread both read these
     * flags.
     */
    public volatile boolean started;
    public volatile boolean screenOn = true;
    public int generation;
    public boolean receiverRegistered;
    public volatile ScopeCallback currentCallback;

    public DisplayScopeWatcher(FloatingLyricsService service, UiActionHandler2 target) {
        this.context = service;
        this.target = target;
        HandlerThread thread = new HandlerThread("DisplayScopeWatcher");
        thread.start();
        this.thread = thread;
        this.handler = new Handler(thread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DisplayScopeWatcher watcher = DisplayScopeWatcher.this;
                ScopeCallback callback = watcher.currentCallback;
                if (!watcher.started || callback == null) {
                    return;
                }
                // Anything other than SCREEN_OFF counts as on and posts ScopeTask kind 1;
                // SCREEN_OFF posts kind 0.
                boolean off = "android.intent.action.SCREEN_OFF".equals(intent.getAction());
                watcher.screenOn = !off;
                watcher.handler.post(new ScopeTask(watcher, callback, off ? (byte) 0 : (byte) 1));
            }
        };
    }

    /**
     * True while callback belongs to the running start.
     */
    public final boolean accepts(ScopeCallback callback) {
        return this.started && this.currentCallback == callback;
    }

    public final void stop() {
        // started is cleared first, so a broadcast that arrives now returns early; the receiver
        // stays registered.
        this.started = false;
        this.currentCallback = null;
        // A null token removes every pending task and message on the watcher thread; a task that
        // is already running still finishes.
        this.handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Executor that runs a submitted task during the next draw pass of the activity's decor view,
 * acting as that view's draw listener. execute stores the task and then either invalidates the
 * view or posts a DeferredRunnable on the next animation frame. onDraw runs the stored task. Once
 * the activity's DrawReporter shows reported, or once the deadline passes with nothing pending, it
 * posts itself so that run removes the listener.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

public final class FrameDrawExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public final HostActivity activity;
    public final long deadline;
    public boolean invalidated;
    public Runnable pending;

    public FrameDrawExecutor(HostActivity activity) {
        this.activity = activity;
        // The deadline is fixed at construction, 10 000 ms of uptime later; the uptime clock
        // ignores wall-clock changes.
        this.deadline = SystemClock.uptimeMillis() + 10000;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        runnable.getClass();
        // Only one task is held, so a second execute before the next draw replaces the first.
        this.pending = runnable;
        View decorView = this.activity.getWindow().getDecorView();
        decorView.getClass();
        if (this.invalidated) {
            // invalidate() is only valid on the main thread; postInvalidate() is the form usable
            // from other threads.
            if (LyricsUiHelpers.objectsEqual(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        decorView.postOnAnimation(new DeferredRunnable(this, (byte) 3));
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        Runnable runnable = this.pending;
        if (runnable != null) {
            runnable.run();
            // Clearing the field after running means each stored task runs once.
            this.pending = null;
            DrawReporter drawReporter = (DrawReporter) this.activity.drawReporter.getValue();
            boolean reported;
            // The reported flag is read under the reporter's lock.
            synchronized (drawReporter.lock) {
                reported = drawReporter.reported;
            }
            if (reported) {
                this.invalidated = false;
                // Removal is posted instead of done inline, because ViewTreeObserver forbids
                // removing an OnDrawListener while onDraw is being dispatched.
                this.activity.getWindow().getDecorView().post(this);
                return;
            }
            return;
        }
        // With no task pending, the listener stays registered until uptime passes the deadline.
        if (SystemClock.uptimeMillis() > this.deadline) {
            this.invalidated = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}

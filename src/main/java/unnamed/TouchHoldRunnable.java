/*
 * Runnable posted by a ForwardingTouchListener. Kind 0 asks the source view's parent to stop
 * intercepting touches. Any other kind tries to start forwarding, cancelling the source view's own
 * gesture once onForwardingStarted agrees.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TouchHoldRunnable implements Runnable {
    public final byte kind;
    public final ForwardingTouchListener tracker;

    public TouchHoldRunnable(ForwardingTouchListener touchTracker, byte kind) {
        this.kind = kind;
        this.tracker = touchTracker;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // A source view with no parent is skipped.
            ViewParent srcVp = this.tracker.srcView.getParent();
            if (srcVp != null) {
                srcVp.requestDisallowInterceptTouchEvent(true);
                return;
            }
            return;
        }
        ForwardingTouchListener touchTracker = this.tracker;
        touchTracker.cancelPendingRunnables();
        View srcView = touchTracker.srcView;
        // Disabled or long-clickable source views are left as they are.
        if (!srcView.isEnabled() || srcView.isLongClickable()) {
            return;
        }
        if (touchTracker.onForwardingStarted()) {
            srcView.getParent().requestDisallowInterceptTouchEvent(true);
            long uptime = SystemClock.uptimeMillis();
            // Action 3 is MotionEvent.ACTION_CANCEL at 0, 0. Sending it ends the gesture the
            // source view was tracking before forwarding is set.
            MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, 3, 0.0f, 0.0f, 0);
            srcView.onTouchEvent(cancelEvent);
            cancelEvent.recycle();
            touchTracker.forwarding = true;
        }
    }
}

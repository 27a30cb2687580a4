/*
 * One listener per bar keeps downX, dragging and a VelocityTracker across a gesture. DOWN checks
 * canDismiss and starts tracking, and MOVE follows the finger once it passes the touch slop. UP or
 * CANCEL then either slides the bar out or springs it back. Offsets and velocity both pass through
 * allowed first, so a swipe in the wrong direction counts as zero.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the user swipe a message bar away sideways. Dragging tells the listener (state 1, then 0 or
 * 2 while it settles); a drag past half the width, or a fast fling, slides the bar out and
 * reports onDismiss. canDismiss says whether the bar may be swiped right now (it answers a
 * Boolean). swipeDirection: 0 start to end, 1 end to start, 2 either way.
 */
public final class DismissBehavior implements View.OnTouchListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    public final SwipeListener listener;
    public final LazyValue canDismiss;
    /**
     * Read on every MOVE and UP, so a change takes effect during a gesture.
     */
    public int swipeDirection = 2;
    private float downX;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public DismissBehavior(SwipeListener listener, LazyValue canDismiss) {
        this.listener = listener;
        this.canDismiss = canDismiss;
    }

    /** Starts handling the bar's touches. */
    public void attach(View view) {
        view.setOnTouchListener(this);
    }

    public boolean canSwipeDismissView(View view) {
        return view != null && Boolean.TRUE.equals(canDismiss.compute());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!canSwipeDismissView(view)) {
                    // Returning false leaves the DOWN to the view's own handling.
                    return false;
                }
                downX = event.getRawX();
                dragging = false;
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                return true;
            case MotionEvent.ACTION_MOVE: {
                // No tracker means the DOWN was refused or the gesture has already ended.
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float dx = allowed(view, event.getRawX() - downX);
                if (!dragging && Math.abs(dx) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    listener.onDragStateChanged(STATE_DRAGGING);
                }
                if (dragging) {
                    view.setTranslationX(dx);
                    // Example: width 400 and dx 100 give alpha 0.75; max(1, width) avoids dividing
                    // by zero before layout.
                    view.setAlpha(Math.max(0f, 1f - Math.abs(dx) / Math.max(1, view.getWidth())));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                // The velocity is measured in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = allowed(view, velocityTracker.getXVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                // A press that never passed the slop is a tap: it clicks on UP and does nothing on
                // CANCEL.
                if (!dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        view.performClick();
                    }
                    return true;
                }
                dragging = false;
                float dx = view.getTranslationX();
                // The fling threshold is four times the system's minimum fling speed.
                boolean fling = Math.abs(velocity) > ViewConfiguration.get(view.getContext()).getScaledMinimumFlingVelocity() * 4;
                // CANCEL always springs back. Example: with width 400, an UP at dx 210 passes 200
                // and dismisses, while an UP at dx 150 needs a fling.
                boolean dismiss = event.getActionMasked() == MotionEvent.ACTION_UP && (Math.abs(dx) > view.getWidth() / 2f || fling);
                listener.onDragStateChanged(STATE_SETTLING);
                if (dismiss) {
                    // Slides a full width out on the side of the drag, or on the side of the fling
                    // when dx is 0; example: dx -50 on width 400 targets -400.
                    float target = (dx != 0 ? Math.signum(dx) : Math.signum(velocity)) * view.getWidth();
                    view.animate().translationX(target).alpha(0f).setDuration(150L).withEndAction(() -> {
                        listener.onDragStateChanged(STATE_IDLE);
                        listener.onDismiss(view);
                    }).start();
                } else {
                    view.animate().translationX(0f).alpha(1f).setDuration(150L).withEndAction(() -> listener.onDragStateChanged(STATE_IDLE)).start();
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** The part of a sideways movement the swipe direction allows (0 where it is not allowed). */
    private float allowed(View view, float dx) {
        if (swipeDirection == 2) {
            return dx;
        }
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        boolean towardsEnd = rtl ? dx < 0 : dx > 0;
        // Example: in a left-to-right layout with swipeDirection 0, dx 50 is kept and dx -50
        // becomes 0; in right-to-left the signs swap.
        return (swipeDirection == 0) == towardsEnd ? dx : 0f;
    }
}

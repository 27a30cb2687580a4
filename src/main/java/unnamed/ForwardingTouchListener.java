/*
 * Touch listener that watches a source view and, once a drag leaves the view's bounds, hands the
 * rest of the gesture to a popup's list view. Until forwarding starts, onTouch posts tap and long
 * press runnables on DOWN and cancels them on UP, CANCEL or a move outside the slop area; there
 * onForwardingStarted decides whether to switch over. While forwarding, each event is translated
 * into the list's coordinates until the list stops handling it or the gesture ends; then
 * dismissPopup decides whether to continue. The forwarding flag and the active pointer id persist
 * between calls and are reset on detach.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {

    public final View srcView;

    public final int tapTimeout;

    public final int longPressTimeout;

    public final float touchSlop;

    /**
     * Reused for screen locations, so no array is allocated per event.
     */
    public final int[] tmpLocation = new int[2];

    public TouchHoldRunnable tapRunnable;

    public TouchHoldRunnable longPressRunnable;

    public boolean forwarding;

    public int activePointerId;

    public ForwardingTouchListener(View srcView) {
        this.srcView = srcView;
        srcView.setLongClickable(true);
        srcView.addOnAttachStateChangeListener(this);

        touchSlop = ViewConfiguration.get(srcView.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Midway between the tap and long press timeouts: with 100 ms and 500 ms this is 300 ms.
        longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
    }

    /**
     * Popup whose list receives the forwarded events; may be null.
     */
    public abstract ListPopup getPopup();

    public final void cancelPendingRunnables() {
        if (longPressRunnable != null) {
            srcView.removeCallbacks(longPressRunnable);
        }
        if (tapRunnable != null) {
            srcView.removeCallbacks(tapRunnable);
        }
    }

    /**
     * Returns whether forwarding should begin once the pointer leaves the slop area.
     */
    public abstract boolean onForwardingStarted();

    /**
     * Reports true here, which ends forwarding in onTouch; an override returning false keeps it
     * on.
     */
    public boolean dismissPopup() {
        final ListPopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {}

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Detach ends any forwarding and forgets the pointer; only the tap runnable is removed
        // here.
        forwarding = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (tapRunnable != null) {
            srcView.removeCallbacks(tapRunnable);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final boolean wasForwarding = this.forwarding;
        boolean forwarding;
        if (wasForwarding) {
            final ListPopup popup = getPopup();
            if (popup == null || !popup.isShowing()) {
                forwarding = false;
            } else {
                MenuListView insideLV = popup.getListView();
                if (insideLV == null || !insideLV.isShown()) {
                    forwarding = false;
                } else {
                    // Translate the event into the list view's coordinates and hand it over.
                    MotionEvent insideEvent = MotionEvent.obtainNoHistory(event);
                    final int[] tmpLocation = this.tmpLocation;
                    srcView.getLocationOnScreen(tmpLocation);
                    // Adding the source's screen position and subtracting the list's converts the
                    // coordinates: with the source at (40, 300) and the list at (20, 120), x 10, y
                    // 5 becomes 30, 185.
                    insideEvent.offsetLocation(tmpLocation[0], tmpLocation[1]);
                    insideLV.getLocationOnScreen(tmpLocation);
                    insideEvent.offsetLocation(-tmpLocation[0], -tmpLocation[1]);
                    boolean handled = insideLV.onForwardedEvent(insideEvent, activePointerId);
                    insideEvent.recycle();

                    final int action = event.getActionMasked();
                    boolean keepForwarding = (action != MotionEvent.ACTION_UP
                            && action != MotionEvent.ACTION_CANCEL);

                    // Forwarding continues only while the list handles the events and the gesture
                    // has not ended with UP or CANCEL.
                    forwarding = handled && keepForwarding;
                }
            }
            if (!forwarding) {
                forwarding = !dismissPopup();
            }
        } else {
            // A disabled source view never starts forwarding.
            if (srcView.isEnabled()) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pointer of the first finger; MOVE looks it up by id because its index
                        // can change.
                        activePointerId = event.getPointerId(0);
                        if (tapRunnable == null) {
                            tapRunnable = new TouchHoldRunnable(this, (byte) 0);
                        }
                        // Both runnables are created once and posted again on each DOWN.
                        srcView.postDelayed(tapRunnable, tapTimeout);
                        if (longPressRunnable == null) {
                            longPressRunnable =
                                    new TouchHoldRunnable(this, (byte) 1);
                        }
                        srcView.postDelayed(longPressRunnable, longPressTimeout);
                        forwarding = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        cancelPendingRunnables();
                        forwarding = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A negative index means the tracked pointer is not in this event, so
                        // nothing happens.
                        final int activePointerIndex = event.findPointerIndex(activePointerId);
                        if (activePointerIndex >= 0) {
                            // The bounds grow by touchSlop on each side: a 100 px wide view with
                            // slop 8 accepts x from -8 up to but not including 108.
                            final float x = event.getX(activePointerIndex);
                            final float y = event.getY(activePointerIndex);
                            // Has the pointer moved outside of our expanded bounds?
                            if (!(x >= -touchSlop) ||
                                    !(y >= -touchSlop) ||
                                    !(x < srcView.getRight() - srcView.getLeft() + touchSlop) ||
                                    !(y < srcView.getBottom() - srcView.getTop() + touchSlop)) {
                                // Leaving the area cancels the pending runnables before
                                // onForwardingStarted decides.
                                cancelPendingRunnables();
                                // Keep ancestors from intercepting the rest of this gesture.
                                srcView.getParent().requestDisallowInterceptTouchEvent(true);
                                if (onForwardingStarted()) {
                                    forwarding = true;
                                } else {
                                    forwarding = false;
                                }
                            } else {
                                forwarding = false;
                            }
                        } else {
                            forwarding = false;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        cancelPendingRunnables();
                        forwarding = false;
                        break;
                    default:
                        forwarding = false;
                        break;
                }
            } else {
                forwarding = false;
            }
            if (forwarding) {
                // Cancel the source view's own handling of the gesture.
                final long now = SystemClock.uptimeMillis();
                // The synthetic cancel has zero coordinates and uses the current time as both down
                // time and event time.
                final MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                srcView.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        this.forwarding = forwarding;
        // The result is also true on the event that ends forwarding, so that event is consumed
        // too.
        return forwarding || wasForwarding;
    }
}

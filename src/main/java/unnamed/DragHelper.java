/*
 * Animates a captured view sideways to a target left edge. settleAt starts an OverScroller from
 * the view's current left. continueSettling must then be called once per frame; each call moves
 * the view by the gap between the scroller's x and its left, and the caller keeps calling until it
 * returns false.
 */
package unnamed;

import android.view.View;
import android.widget.OverScroller;

/**
 * Moves a released view to its resting place frame by frame: continueSettling() takes one step
 * and says whether more are needed.
 */
public final class DragHelper {
    public final OverScroller scroller;
    public View capturedView;

    public DragHelper(View capturedView) {
        this.capturedView = capturedView;
        this.scroller = new OverScroller(capturedView.getContext());
    }

    /** Starts moving the view to the given left edge. */
    public void settleAt(int finalLeft) {
        int startLeft = capturedView.getLeft();
        // The vertical delta is 0 and the duration is 250 ms, so only the left edge moves. For
        // example, left 40 and finalLeft 200 scroll dx 160.
        scroller.startScroll(startLeft, capturedView.getTop(), finalLeft - startLeft, 0, 250);
    }

    public boolean continueSettling() {
        if (capturedView == null) {
            return false;
        }
        boolean keepGoing = scroller.computeScrollOffset();
        // Moving by the difference, not to an absolute position, leaves a view already at the
        // scroller's x untouched.
        int dx = scroller.getCurrX() - capturedView.getLeft();
        if (dx != 0) {
            capturedView.offsetLeftAndRight(dx);
        }
        // Stops as soon as the final x is reached, even if the scroller's time has not run out, so
        // callers stop posting frames early.
        if (keepGoing && scroller.getCurrX() == scroller.getFinalX()) {
            scroller.abortAnimation();
            keepGoing = false;
        }
        return keepGoing;
    }
}

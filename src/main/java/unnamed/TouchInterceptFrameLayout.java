/*
 * Frames content so the delegate sees key events first and a touch landing outside the view
 * dismisses. A down touch more than 5 px beyond any edge is consumed and passed to the delegate,
 * while every other event follows the normal frame handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class TouchInterceptFrameLayout extends ContentFrameLayout {

    public final DismissDelegate delegate;

    public TouchInterceptFrameLayout(DismissDelegate delegate, ThemeContextWrapper context) {
        super(context);
        this.delegate = delegate;
    }

    @Override
    public void setBackgroundResource(int resid) {
        // The background drawable is loaded through Coroutines.loadDrawable with this view's
        // context rather than through the superclass resource lookup.
        this.setBackgroundDrawable(Coroutines.loadDrawable(this.getContext(), resid));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The superclass receives the key event only when the delegate reports it unhandled.
        return delegate.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    /**
     * Closes the delegate's first item when a touch lands outside the view's bounds, or forwards the event to normal handling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN, so only the start of a gesture is checked.
        if (event.getAction() == 0) {
            int cx = (int) event.getX();
            int cy = (int) event.getY();
            // Allows 5 px of slack past each edge: with a 200 px width, x = 204 stays inside while
            // x = 206 or x = -6 counts as outside.
            if (cx < -5 || cy < -5 || cx > getWidth() + 5 || cy > getHeight() + 5) {
                this.delegate.select(delegate.getItem(0), true);
                // Returning true intercepts the gesture, so child views do not receive that touch.
                return true;
            }
        }

        return super.onInterceptTouchEvent(event);
    }

}

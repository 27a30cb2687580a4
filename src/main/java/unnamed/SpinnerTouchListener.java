/*
 * Touch listener that schedules a delayed resize when a press lands inside a showing popup and
 * cancels it on release. A down event whose coordinates fall within 0..width-1 and 0..height-1 of
 * the popup posts the resize runnable 250 ms later. An up event removes it, so a release within
 * 250 ms stops it from running. It always returns false, leaving the event unconsumed.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class SpinnerTouchListener implements View.OnTouchListener {
    public final SpinnerHolder holder;

    public SpinnerTouchListener(final SpinnerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SpinnerHolder spinnerHolder = this.holder;
        ResizePopupRunnable resizeRunnable = spinnerHolder.resizeRunnable;
        Handler handler = spinnerHolder.handler;
        PopupWindow popup = spinnerHolder.popup;
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        if (action == MotionEvent.ACTION_DOWN && popup != null && popup.isShowing() && x >= 0 && x < popup.getWidth() && y >= 0 && y < popup.getHeight()) {
            handler.postDelayed(resizeRunnable, 250);
        } else if (action == MotionEvent.ACTION_UP) {
            handler.removeCallbacks(resizeRunnable);
        }
        return false;
    }
}

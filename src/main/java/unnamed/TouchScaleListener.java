/*
 * Drives a press animation from touch events: down shrinks the view over 90 ms, and up or cancel
 * restores scale 1 over 140 ms.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback: the view shrinks to pressedScale while touched and springs back on release.
 * The touch is never consumed, so click listeners still run.
 */
public final class TouchScaleListener implements View.OnTouchListener {
    public final float pressedScale;

    public TouchScaleListener(float pressedScale) {
        this.pressedScale = pressedScale;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling first stops a release animation still running, so a quick second
                // press starts shrinking from the current scale.
                view.animate().cancel();
                view.animate().scaleX(this.pressedScale).scaleY(this.pressedScale).setDuration(90L).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(140L).start();
                break;
            // Moves and other events change nothing, so a finger dragged off the view keeps it
            // shrunk until up or cancel.
            default:
                break;
        }
        return false;
    }
}

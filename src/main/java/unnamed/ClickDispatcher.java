/*
 * Holds the view to animate and the action to run. On any click it bounces button, not the view
 * passed in, then calls action.compute and ignores its result.
 */
package unnamed;

import android.view.View;

/**
 * A button click: the button gives a short bounce and its action runs.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final View button;
    public final LazyValue action;
    public final byte kind;

    public ClickDispatcher(View button, LazyValue action, byte kind) {
        this.button = button;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        LyricsUiHelpers.animateBounce(this.button);
        this.action.compute();
    }
}

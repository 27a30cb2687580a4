/*
 * Keeps a view visually in place while window insets animate, then lets it slide to its new layout
 * position. onStart records the view's screen Y in mLeft. onEndInsets measures the Y after
 * relayout and translates the view back by the difference. onProgress eases that translation to
 * zero during an IME animation, and onEnd clears it. The calls must come in that order, or
 * onProgress uses a stale offset.
 */
package unnamed;

import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.List;

public final class TranslationHelper {
    public final View view;
    public WindowInsetsCompat lastInsets;
    public int mLeft;
    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the screen Y.
     */
    public final int[] location = new int[2];

    /**
     * Pixel distance from the new layout position back to the position recorded at onStart.
     */
    public int offset;

    public TranslationHelper(View view) {
        this.view = view;
    }

    public final void onEnd(ProgressAnimState p0) {
        view.setTranslationY(0.0F);
    }

    public final void onStart(ProgressAnimState p0) {
        view.getLocationOnScreen(location);
        mLeft = location[1];
    }

    public final WindowInsetsCompat onProgress(WindowInsetsCompat p0, List p1) {
        // Only the first animation that includes the IME type moves the view
        for (ProgressAnimState animation : (List<ProgressAnimState>) p1) {
            if ((animation.impl.typeMask() & 8) == 0) {
                continue;
            }
            int offset = this.offset;
            float progress = animation.impl.fraction();
            LinearInterpolator interpolator = Interpolators.LINEAR;
            // Example: offset 120 at fraction 0.25 gives round(0.25 * -120) + 120 = 90, and
            // fraction 1 gives 0.
            float translation = Math.round(progress * (0 - offset)) + offset;
            this.view.setTranslationY(translation);
            break;
        }
        return p0;
    }

    public final EditTextWatcher onEndInsets(ProgressAnimState p0, EditTextWatcher bounds) {
        View view = this.view;
        view.getLocationOnScreen(location);
        // A view that moved up 200 pixels gets offset 200, and the translation puts it back where
        // onStart saw it.
        offset = mLeft - location[1];
        view.setTranslationY((float) offset);
        return bounds;
    }
}

/*
 * Cleans up a lyric view when its text transition ends, but only if that transition is still the
 * view's current one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of a lyric text transition (kind 2, the only kind built): the view drops its animator and
 * settles at identity. A transition that was replaced has already had its animator cleared, so
 * its end leaves the newer one alone.
 */
public final class MergedAnimatorListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final AlphaScaleView view;

    public MergedAnimatorListener(AlphaScaleView view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        AlphaScaleView view = this.view;
        // The identity check keeps an older animator's end from clearing a newer animator or
        // jumping the view to rest.
        if (view.animator == animation) {
            view.animator = null;
            // Resets the view to full opacity, no offset and unit scale.
            LyricDisplayController.applyViewTransform(view, 1.0F, 0.0F, 1.0F, 1.0F);
        }
    }
}

/*
 * Commits the end state of an owner's animation when that animation finishes: it stores the final
 * fraction, clears the current animator and calls onAnimationFinished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final boolean reverse;
    public final float finalFraction;
    public final AnimationOwner owner;

    public AnimatorEndListener(AnimationOwner owner, boolean reverse, float f) {
        this.owner = owner;
        this.reverse = reverse;
        this.finalFraction = f;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        animation.getClass();
        AnimationOwner owner = this.owner;
        // A replaced animator, or one started for the other direction, is ignored, so a stale end
        // cannot overwrite newer state.
        if (owner.currentAnimator == animation && owner.currentReverse == this.reverse) {
            owner.currentFraction = this.finalFraction;
            owner.currentAnimator = null;
            owner.onAnimationFinished();
        }
    }
}

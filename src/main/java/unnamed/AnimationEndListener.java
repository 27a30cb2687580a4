package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
	public final ButtonBar owner;
	public final long startId;

	public AnimationEndListener(ButtonBar owner, long startId) {
		this.owner = owner;
		this.startId = startId;
	}
    
    @Override
    public final void onAnimationEnd(Animator animator) {
		// Throws at once on a null animator.
		animator.getClass();
		ButtonBar owner = this.owner;
		// Only react if this is still the owner's current animation
		if (owner.animator == animator && startId == owner.animationToken) {
			owner.animator = null;
			// The buttons have slid into their laid-out places; clear what is left of the offsets.
			owner.resetChildTranslations();
		}
    }
}

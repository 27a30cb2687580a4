package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
	public final LyricsSourceGrid owner;
	public final long startId;

	public AnimationEndListener(LyricsSourceGrid owner, long startId) {
		this.owner = owner;
		this.startId = startId;
	}
    
    @Override
    public final void onAnimationEnd(Animator animator) {
		// Throws at once on a null animator.
		animator.getClass();
		LyricsSourceGrid owner = this.owner;
		// Only react if this is still the owner's current animation
		if (owner.runningAnimator == animator && startId == owner.animationGeneration) {
			owner.runningAnimator = null;
			owner.onAnimationFinished();
		}
    }
}

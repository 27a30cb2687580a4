/*
 * Holds the state that an animator's end listener reads and writes. A subclass only decides what
 * to do once a run is over.
 */
package unnamed;

import android.animation.Animator;

/**
 * Owner of a reversible animation: the animator running now, its direction and the fraction it
 * settled at. AnimatorEndListener records the end of the current run.
 */
public abstract class AnimationOwner {
    public Animator currentAnimator;
    public boolean currentReverse;
    public float currentFraction;

    /**
     * Called once the current animator ran to its end.
     */
    public abstract void onAnimationFinished();
}

/*
 * Animates an AlphaScaleView by turning each ValueAnimator frame into four values that move from
 * the given starts to fixed ends, then passing them to applyState. The animator must yield Float
 * values; a value of 0 reproduces the starts.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AlphaScaleView target;
    /**
     * Start values used at an animated value of 0; one field for each applyState argument, in the
     * same order.
     */
    public final float firstStart;
    public final float secondStart;
    public final float thirdStart;
    public final float fourthStart;

    public ScaleAnimationListener(AlphaScaleView alphaScaleView, float firstStart, float secondStart, float thirdStart, float fourthStart) {
        this.target = alphaScaleView;
        this.firstStart = firstStart;
        this.secondStart = secondStart;
        this.thirdStart = thirdStart;
        this.fourthStart = fourthStart;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        valueAnimator.getClass();
        Object animatedValue = valueAnimator.getAnimatedValue();
        // An animated value that is not a Float throws ClassCastException at the cast.
        animatedValue.getClass();
        float floatValue = ((Float) animatedValue).floatValue();
        // Interpolate each value from its start towards 1, 0, 1 and 1.
        this.target.applyState((1.0f - this.firstStart) * floatValue + this.firstStart, (0.0f - this.secondStart) * floatValue + this.secondStart, (1.0f - this.thirdStart) * floatValue + this.thirdStart, (1.0f - this.fourthStart) * floatValue + this.fourthStart);
    }
}

/*
 * Each frame, interpolates alpha, scale and vertical offset linearly from the start values to the
 * resting transform of alpha 1, scale 1 and offset 0.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Moves the lyric view from the transform it started the transition with to identity as the
 * animator runs from 0 to 1.
 */
public final class StateAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AlphaScaleView view;
    public final float fromAlpha;
    public final float fromTranslationY;
    public final float fromScaleX;
    public final float fromScaleY;

    public StateAnimationUpdateListener(AlphaScaleView view, float fromAlpha, float fromTranslationY, float fromScaleX, float fromScaleY) {
        this.view = view;
        this.fromAlpha = fromAlpha;
        this.fromTranslationY = fromTranslationY;
        this.fromScaleX = fromScaleX;
        this.fromScaleY = fromScaleY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must supply a Number from 0 to 1; at 0.5 a start alpha of 0.2 gives 0.2 +
        // 0.8 × 0.5 = 0.6, and a start offset of 40 gives 20.
        float fraction = ((Number) animation.getAnimatedValue()).floatValue();
        LyricDisplayController.applyViewTransform(this.view,
                this.fromAlpha + (1.0F - this.fromAlpha) * fraction,
                this.fromTranslationY * (1.0F - fraction),
                this.fromScaleX + (1.0F - this.fromScaleX) * fraction,
                this.fromScaleY + (1.0F - this.fromScaleY) * fraction);
    }
}

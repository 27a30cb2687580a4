/*
 * Advances an insets animation on each frame of a value animator and dispatches the window insets
 * computed for that frame to a view. The raw animated fraction is stored on the animation's track,
 * and the track's interpolated progress is read back. A builder chosen by SDK level is seeded with
 * the start insets. Each inset type in the mask is then blended between its start and end value by
 * that progress, while types outside the mask keep their start value. The built insets are
 * dispatched together with a list that holds only this animation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class InsetsAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressAnimState animation;
    public final WindowInsetsCompat endInsets;
    /**
     * Bit mask of inset types to animate; the loop tests single bits from 1 up to 512.
     */
    public final int typeMask;
    public final View view;
    public final WindowInsetsCompat startInsets;

    public InsetsAnimationUpdateListener(ProgressAnimState animation, WindowInsetsCompat startInsets, WindowInsetsCompat endInsets, int typeMask, View view) {
        this.animation = animation;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.typeMask = typeMask;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        float animatedFraction = animator.getAnimatedFraction();
        ProgressAnimState progressAnimState = this.animation;
        AnimationTrack animationTrack = progressAnimState.track;
        animationTrack.setProgress(animatedFraction);
        // The inset values follow the interpolated progress, not the raw fraction.
        float interpolatedProgress = animationTrack.getInterpolatedProgress();
        PathInterpolator showInterpolator = AnimHelper.SHOW_INTERPOLATOR;
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsCompat windowInsetsCompat = this.startInsets;
        WindowInsetsBuilderImpl builder;
        // Newer checks come first, so each SDK level gets the newest builder it supports; below 29
        // the legacy builder is used.
        if (sdkInt >= 36) {
            builder = new WindowInsetsBuilderImpl36(windowInsetsCompat);
        } else if (sdkInt >= 35) {
            builder = new WindowInsetsBuilderImpl35(windowInsetsCompat);
        } else if (sdkInt >= 34) {
            builder = new WindowInsetsBuilderImpl34(windowInsetsCompat);
        } else if (sdkInt >= 31) {
            builder = new WindowInsetsBuilderImpl31(windowInsetsCompat);
        } else if (sdkInt >= 30) {
            builder = new WindowInsetsBuilderImpl30(windowInsetsCompat);
        } else if (sdkInt >= 29) {
            builder = new WindowInsetsBuilderImpl29(windowInsetsCompat);
        } else {
            builder = new WindowInsetsBuilderImplLegacy(windowInsetsCompat);
        }
        // Types in the mask move from the start insets toward the end insets; the rest keep the start value.
        for (int i = 1; i <= 512; i <<= 1) {
            int i2 = this.typeMask;
            InsetsHolder insetsHolder = windowInsetsCompat.impl;
            if ((i & i2) == 0) {
                // Types outside the mask copy their start value unchanged.
                builder.apply(i, insetsHolder.getInsetsIgnoringVisibility(i));
            } else {
                InsetsCompat insetsIgnoringVisibility = insetsHolder.getInsetsIgnoringVisibility(i);
                InsetsCompat insetsIgnoringVisibility2 = this.endInsets.impl.getInsetsIgnoringVisibility(i);
                // Each side becomes start minus (start - end) * (1 - progress), with 0.5 added
                // before truncating. For example, start bottom 100, end 0 and progress 0.25 give
                // 100 * 0.75 + 0.5 = 75.5, truncated to 75, so the bottom is 25. At progress 0 the
                // result equals the end value and at 1 the start value; subtract clamps each side
                // at 0.
                InsetsCompat interpolated = WindowInsetsCompat.subtract(insetsIgnoringVisibility, (int) (((insetsIgnoringVisibility.left - insetsIgnoringVisibility2.left) * (1.0f - interpolatedProgress)) + 0.5d), (int) (((insetsIgnoringVisibility.top - insetsIgnoringVisibility2.top) * (1.0f - interpolatedProgress)) + 0.5d), (int) (((insetsIgnoringVisibility.right - insetsIgnoringVisibility2.right) * (1.0f - interpolatedProgress)) + 0.5d), (int) (((insetsIgnoringVisibility.bottom - insetsIgnoringVisibility2.bottom) * (1.0f - interpolatedProgress)) + 0.5d));
                builder.apply(i, interpolated);
            }
        }
        WindowInsetsCompat animatedInsets = builder.build();
        List animations = Collections.singletonList(progressAnimState);
        View view = this.view;
        AnimHelper.dispatchInsetsAnimation(view, animatedInsets, animations);
    }
}

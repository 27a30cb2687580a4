/*
 * Adapts a platform WindowInsetsAnimation to AnimationTrack by forwarding duration, interpolated
 * progress, type mask and progress updates to it.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class WindowInsetsAnimationCompatImpl extends AnimationTrack {
    public final WindowInsetsAnimation animation;

    public WindowInsetsAnimationCompatImpl(WindowInsetsAnimation animation) {
        // The superclass receives zeros and null because the four overrides read the wrapped
        // animation instead.
        super(0, null, 0L);
        this.animation = animation;
    }

    @Override
    public final long getDurationMillis() {
        return this.animation.getDurationMillis();
    }

    @Override
    public final float getInterpolatedProgress() {
        return this.animation.getInterpolatedFraction();
    }

    @Override
    public final int getType() {
        return this.animation.getTypeMask();
    }

    @Override
    public final void setProgress(float progress) {
        this.animation.setFraction(progress);
    }
}

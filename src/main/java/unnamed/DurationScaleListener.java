/*
 * Forwards every animator duration-scale change into the scheduler's durationScale field, so the
 * scheduler uses the new scale without reading the setting itself.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Keeps the scheduler's duration scale in step with the developer setting (API 33+).
 */
public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final AnimationScheduler scheduler;

    public DurationScaleListener(AnimationScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onChanged(float scale) {
        scheduler.durationScale = scale;
    }
}

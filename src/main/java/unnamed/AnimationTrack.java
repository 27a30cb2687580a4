/*
 * Holds one animation track's fixed type, interpolator and duration, plus a progress value that
 * callers set and then read back, optionally reshaped by the interpolator.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public abstract class AnimationTrack {
    public final int type;
    public final Interpolator interpolator;
    public final long durationMillis;
    public float progress;

    public AnimationTrack(int type, Interpolator interpolator, long durationMillis) {
        this.type = type;
        this.interpolator = interpolator;
        this.durationMillis = durationMillis;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * With no interpolator the raw progress is returned unchanged; otherwise a progress such as
     * 0.5 is passed through the interpolator's curve first.
     */
    public float getInterpolatedProgress() {
        TimeInterpolator interpolator = this.interpolator;
        if (interpolator != null) {
            return interpolator.getInterpolation(progress);
        }
        return progress;
    }

    public int getType() {
        return type;
    }
}

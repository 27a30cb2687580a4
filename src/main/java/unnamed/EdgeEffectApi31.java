/*
 * Static pass-throughs to EdgeEffect's distance-based pull methods, which exist only from API 31,
 * so callers must check the SDK level before calling either one.
 */
package unnamed;

import android.widget.EdgeEffect;

/**
 * API 31 stretch overscroll calls of EdgeEffect.
 */
public final class EdgeEffectApi31 {
    private EdgeEffectApi31() {
    }

    /** Pulls the edge by deltaDistance (a fraction of the size) and returns the amount consumed. */
    public static float pullWithDelta(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        // displacement is the touch position along the edge, as a fraction of its width.
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }

    /** How far the edge is currently pulled, as a fraction of the size. */
    public static float getDistance(EdgeEffect edgeEffect) {
        return edgeEffect.getDistance();
    }
}

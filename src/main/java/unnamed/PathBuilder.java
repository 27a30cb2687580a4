/*
 * Draws a corner outline into one reused Path and tracks the current end point, so a caller can
 * chain addArc and lineTo and then read where the outline stops.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Builds the outline of one shape corner: addArc starts it on a circle of the given radius around
 * the corner, from startAngle sweeping sweepAngle degrees; lineTo continues it.
 */
public final class PathBuilder {
    public final Path path = new Path();
    public float endX;
    public float endY;

    public void addArc(float radius, float startAngle, float sweepAngle) {
        // Each addArc starts the outline over, so anything drawn before it is lost.
        path.reset();
        // The oval is the square from the origin to 2r, so the circle is centred at (r, r).
        RectF oval = new RectF(0f, 0f, 2f * radius, 2f * radius);
        path.arcTo(oval, startAngle, sweepAngle, true);
        // End point of the arc. Example: radius 10, start 180 and sweep 90 end at 270 degrees,
        // giving (10 + 0, 10 - 10) = (10, 0), the top of the circle.
        endX = (float) (radius + radius * Math.cos(Math.toRadians(startAngle + sweepAngle)));
        endY = (float) (radius + radius * Math.sin(Math.toRadians(startAngle + sweepAngle)));
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        endX = x;
        endY = y;
    }
}

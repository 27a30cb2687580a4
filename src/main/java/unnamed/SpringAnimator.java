/*
 * Keeps the state a frame callback needs to move a view property along a SpringModel: the current
 * value, velocity and frame time, plus flags for a running animation and a requested end.
 * animateToFinalPosition starts the loop by registering with AnimationScheduler; while it runs, a
 * new target is only stored in pendingPosition.
 */
package unnamed;

import android.util.Property;
import android.view.View;

import java.util.ArrayList;

/**
 * Drives one property of a view with a spring, one step per frame (the AnimationScheduler's frame
 * loop, DeferredRunnable kind 2). A pending position becomes the spring's target half-way through
 * the next step; an end request jumps to the target.
 */
public final class SpringAnimator {
    public final View target;
    public final Property<View, Float> property;
    public final SpringModel spring;
    public final ArrayList endListeners = new ArrayList();
    public float value;
    public float velocity;
    public long lastFrameTime;
    /**
     * Float.MAX_VALUE means no target is waiting to be applied.
     */
    public float pendingPosition = Float.MAX_VALUE;
    public boolean endRequested;
    public boolean running;

    public SpringAnimator(View target, Property<View, Float> property, float finalPosition) {
        this.target = target;
        this.property = property;
        this.spring = new SpringModel(finalPosition);
    }

    public void setPropertyValue(float value) {
        property.set(target, value);
    }

    /** Starts from the property's current value, or moves the target of a running animation. */
    public void animateToFinalPosition(float finalPosition) {
        if (running) {
            // A running animation keeps its value and velocity and only the target waits, so the
            // motion stays continuous.
            pendingPosition = finalPosition;
            return;
        }
        spring.finalPosition = finalPosition;
        // Starting reads the live property value, so the spring begins where the view is now.
        value = property.get(target);
        running = true;
        AnimationScheduler.getInstance().addAnimationFrameCallback(this, 0L);
    }

    /** Told when the animation has come to rest (or was canceled), with the final value and speed. */
    public interface EndListener {
        void onAnimationEnd(SpringAnimator animation, boolean canceled, float value, float velocity);
    }

    /** Jumps to the target on the next frame. */
    public void skipToEnd() {
        if (running) {
            endRequested = true;
        }
    }
}

/*
 * A thread-local singleton: getInstance creates it on first use and binds it to that thread's
 * Choreographer, so it must first be called on a thread with a Looper. addAnimationFrameCallback
 * starts the frame loop only when no animation is registered. It then records the animation and,
 * if asked, an absolute start time in uptime milliseconds.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

/**
 * One per thread: steps every running spring animation once per display frame (the frame runnable
 * is DeferredRunnable kind 2) while any is running, honouring start delays and the animator
 * duration scale.
 */
public final class AnimationScheduler {
    private static final ThreadLocal<AnimationScheduler> instances = new ThreadLocal<>();

    public final ArrayList callbacks = new ArrayList();
    /**
     * Maps each delayed animation to the uptimeMillis at which it may start. An animation with no
     * delay has no entry.
     */
    public final LightArrayMap delayedStartTimes = new LightArrayMap();
    public final Dispatcher dispatcher = new Dispatcher(this);
    public final DeferredRunnable frameRunnable = new DeferredRunnable(this, (byte) 2);
    /** Holds the Choreographer of this thread (only the holder's value slot is used). */
    public final ValueHolder frameScheduler = new ValueHolder((byte) 0);
    /** Holds the registered DurationScaleListener while animations run (API 33+). */
    public final ValueHolder durationScaleListener = new ValueHolder((byte) 0);
    /**
     * Last known animator duration scale. It stays 1 until a frame loop starting on API 33 or
     * higher reads the platform value.
     */
    public float durationScale = 1f;
    public boolean listDirty;

    public static AnimationScheduler getInstance() {
        AnimationScheduler scheduler = instances.get();
        if (scheduler == null) {
            scheduler = new AnimationScheduler();
            scheduler.frameScheduler.value = Choreographer.getInstance();
            instances.set(scheduler);
        }
        return scheduler;
    }

    /** Adds the animation; the first one starts the frame loop. */
    public void addAnimationFrameCallback(SpringAnimator animation, long delayMs) {
        // Only the first animation posts the frame callback and registers for duration-scale
        // changes. Later ones join the running loop, so no second callback is posted while the
        // list is non-empty.
        if (callbacks.isEmpty()) {
            ((Choreographer) frameScheduler.value).postFrameCallback(new FrameCallbackAdapter(frameRunnable));
            if (Build.VERSION.SDK_INT >= 33) {
                DurationScaleListener listener = new DurationScaleListener(this);
                durationScale = ValueAnimator.getDurationScale();
                ValueAnimator.registerDurationScaleChangeListener(listener);
                durationScaleListener.value = listener;
            }
        }
        // Adding the same animation twice keeps a single entry, but a new delay still records a
        // fresh start time for it.
        if (!callbacks.contains(animation)) {
            callbacks.add(animation);
        }
        // A delay of 0 or less means no start time is stored. For example, delayMs 300 at uptime
        // 10000 stores 10300.
        if (delayMs > 0) {
            delayedStartTimes.put(animation, SystemClock.uptimeMillis() + delayMs);
        }
    }

    /** Gives the frame runnable its scheduler. */
    public static final class Dispatcher {
        public final Object scheduler;

        Dispatcher(Object scheduler) {
            this.scheduler = scheduler;
        }
    }
}

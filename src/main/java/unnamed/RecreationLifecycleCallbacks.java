/*
 * Tracks one activity instance through a manual relaunch using lifecycle callbacks. started is set
 * when that instance starts, and destroyed is set when it is destroyed, at which point the
 * reference is dropped. When a later pause meets the flag condition, a stop for token is posted by
 * reflection through ActivityRecreator. token is never set here, and stopQueued keeps the post to
 * one success.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activity being relaunched by hand (API 26/27): whether it got started and destroyed,
 * so the stop that the relaunch skips can be run for it (PairedRunnable kind 1).
 */
public final class RecreationLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Compared by identity with each callback's activity. It is cleared on destroy, so the
     * instance is not held afterwards.
     */
    public Object currentlyRecreatingActivity;
    public Object token;
    public boolean started;
    public boolean destroyed;
    /**
     * Prevents posting the stop twice. It stays false when the post failed, so a later pause tries
     * again.
     */
    public boolean stopQueued;

    public RecreationLifecycleCallbacks(Activity activity) {
        this.currentlyRecreatingActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (currentlyRecreatingActivity == activity) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The old instance is on its way out: once it was started and is destroyed, its stop is
        // delivered by hand, as the relaunch would otherwise leave it out.
        if (destroyed && !stopQueued && !started) {
            // queue returns false when the reflection or the post throws, which leaves stopQueued
            // false.
            stopQueued = ActivityRecreatorStop.queue(token, activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentlyRecreatingActivity == activity) {
            currentlyRecreatingActivity = null;
            destroyed = true;
        }
    }

    /** Calls the framework's stop for the token on the main handler. */
    static final class ActivityRecreatorStop {
        static boolean queue(Object token, Activity activity) {
            try {
                // Reads the activity's main-thread object through a field reflected elsewhere. If
                // this throws, false is returned before anything is posted.
                Object activityThread = ActivityRecreator.mainThreadField.get(activity);
                // Posted at the front of the queue, so the stop runs ahead of messages already
                // waiting.
                ActivityRecreator.mainHandler.postAtFrontOfQueue(() -> {
                    try {
                        // Prefers the three-argument stop with a reason string, then the
                        // two-argument one. If neither method was found, nothing runs.
                        if (ActivityRecreator.stopActivityMethod != null) {
                            ActivityRecreator.stopActivityMethod.invoke(activityThread, token, false, "AppCompat recreation");
                        } else if (ActivityRecreator.legacyStopActivityMethod != null) {
                            ActivityRecreator.legacyStopActivityMethod.invoke(activityThread, token, false);
                        }
                    } catch (Throwable t) {
                        // The framework refused; the activity is left as it is.
                    }
                });
                // true means only that the post was made; the stop itself may still fail inside
                // the runnable.
                return true;
            } catch (Throwable t) {
                return false;
            }
        }
    }
}

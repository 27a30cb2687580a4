/*
 * Tracks live activities and the requested app locales in static state guarded by one lock.
 * Activities register and unregister themselves. applyToActiveDelegates saves the current request
 * on a background queue and recreates activities whose resources show other locales. wrapContext
 * gives each new activity a configuration carrying the request, loading the stored value once per
 * process. On API 33 and above, wrapContext leaves the context as it is and getLocaleManager
 * reaches the platform service.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * The app's chosen locales below API 33, where the platform keeps no per-app locale: the request
 * is kept here, stored on disk in the background (AppUtils.storeAppLocales), and applied to every
 * live activity, which is recreated in the new locale. New activities take it in
 * attachBaseContext (see wrapContext).
 */
public final class LocaleDelegate {
    public static final Object lock = new Object();
    /**
     * Backed by a single-thread executor, so writes to storage leave the caller's thread and run
     * one at a time.
     */
    public static final SerialTaskQueue localesStorageQueue = new SerialTaskQueue(Executors.newSingleThreadExecutor());
    /**
     * Weak references let a finished activity that never unregistered still be collected, and
     * cleared references are pruned on each add or remove.
     */
    public static final ArrayList<WeakReference<Activity>> activeActivities = new ArrayList<>();
    public static LocaleListCompat requestedLocales = LocaleListCompat.getEmptyLocaleList();
    /** Set once the stored request was read back (first activity of the process). */
    public static boolean storedLocalesRead;

    private LocaleDelegate() {
    }

    public static void addActiveActivity(Activity activity) {
        synchronized (lock) {
            // Removing first keeps at most one entry per activity.
            removeActiveActivity(activity);
            activeActivities.add(new WeakReference<>(activity));
        }
    }

    public static void removeActiveActivity(Activity activity) {
        synchronized (lock) {
            // The loop walks backwards so that removing at i does not skip the element after it.
            for (int i = activeActivities.size() - 1; i >= 0; i--) {
                Activity live = activeActivities.get(i).get();
                if (live == null || live == activity) {
                    activeActivities.remove(i);
                }
            }
        }
    }

    /** The platform LocaleManager (API 33+) of any live activity, or null. */
    public static Object getLocaleManager() {
        if (Build.VERSION.SDK_INT < 33) {
            return null;
        }
        synchronized (lock) {
            for (WeakReference<Activity> ref : activeActivities) {
                Activity activity = ref.get();
                if (activity != null) {
                    return activity.getSystemService(Context.LOCALE_SERVICE);
                }
            }
        }
        return null;
    }

    /** Stores the request and recreates every live activity whose locales differ from it. */
    public static void applyToActiveDelegates() {
        String tags = requestedLocales.toLanguageTags();
        ArrayList<Activity> activities = new ArrayList<>();
        for (WeakReference<Activity> ref : activeActivities) {
            Activity activity = ref.get();
            if (activity != null) {
                activities.add(activity);
            }
        }
        // Nothing is stored when no activity is live, and the application context is captured so
        // the queued task holds no activity.
        if (!activities.isEmpty()) {
            Context appContext = activities.get(0).getApplicationContext();
            localesStorageQueue.execute(() -> AppUtils.storeAppLocales(appContext, tags));
        }
        // An empty request means the device's locales.
        String target = requestedLocales.isEmpty() ? android.content.res.Resources.getSystem().getConfiguration().getLocales().toLanguageTags() : tags;
        for (Activity activity : activities) {
            LocaleList current = activity.getResources().getConfiguration().getLocales();
            // For example, a request of es against an activity showing en-US differs, so that
            // activity is recreated, while an activity that already matches is left alone.
            if (!current.toLanguageTags().equals(target)) {
                // runOnUiThread runs recreate at once when called on the UI thread and posts it to
                // that thread otherwise.
                activity.runOnUiThread(activity::recreate);
            }
        }
    }

    /**
     * The context an activity is created with: below API 33 its configuration carries the
     * requested locales (read back from storage the first time), so its resources speak them.
     */
    public static Context wrapContext(Context base) {
        if (Build.VERSION.SDK_INT >= 33) {
            return base;
        }
        synchronized (lock) {
            if (!storedLocalesRead) {
                storedLocalesRead = true;
                // A request made earlier in the process wins over the stored value.
                if (requestedLocales.isEmpty()) {
                    String stored = AppUtils.readAppLocales(base);
                    if (!stored.isEmpty()) {
                        requestedLocales = LocaleListCompat.forLanguageTags(stored);
                    }
                }
            }
        }
        if (requestedLocales.isEmpty()) {
            return base;
        }
        // A copy is made so the base context's own configuration is left untouched, and the layout
        // direction then follows the first locale.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        LocaleList locales = LocaleList.forLanguageTags(requestedLocales.toLanguageTags());
        configuration.setLocales(locales);
        configuration.setLayoutDirection(locales.get(0));
        return base.createConfigurationContext(configuration);
    }
}

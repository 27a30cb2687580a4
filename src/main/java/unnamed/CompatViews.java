/*
 * Static helpers with no instances. Four weak maps hold per-view state, so entries go away once
 * their views are collected. getRootInsets wraps the window's current insets.
 * installWindowInsetsListener adapts platform callbacks to the compat listener and records each
 * insets value in insetsCache.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

/**
 * View helpers of the compat layer: per-view state kept in weak maps (so views are not kept
 * alive), root insets, and the bridge from the compat insets listener to the platform one.
 */
public final class CompatViews {
    /** Per-view compat state, keyed weakly by view. */
    public static final WeakHashMap viewMap = new WeakHashMap();
    /** Per-view tags of the compat layer. */
    public static final WeakHashMap tagMap = new WeakHashMap();
    /** Last compat insets seen per view. */
    public static final WeakHashMap insetsCache = new WeakHashMap();
    /** Running property animators per view. */
    public static final WeakHashMap viewPropertyAnimatorMap = new WeakHashMap();

    private CompatViews() {
    }

    /** The insets of the window the view is attached to, or null when it is not attached. */
    public static WindowInsetsCompat getRootInsets(View view) {
        WindowInsets rootInsets = view.getRootWindowInsets();
        if (rootInsets == null) {
            return null;
        }
        // The wrapper is told that it is the root insets, and which root view it belongs to,
        // before it is returned, so callers get it fully set up.
        WindowInsetsCompat compat = new WindowInsetsCompat(rootInsets);
        compat.impl.setRootWindowInsets(compat);
        compat.impl.onViewAttached(view.getRootView());
        return compat;
    }

    /**
     * Lets the listener see the view's insets as compat insets. Its result goes back to the
     * platform; when it has no platform form, the insets are passed on unchanged. A null listener
     * removes the current one.
     */
    public static void installWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            WindowInsetsCompat compat = WindowInsetsCompat.toCompat(insets, v);
            // Every callback records the latest compat insets for v before the listener runs; the
            // map is keyed weakly, like the other maps.
            insetsCache.put(v, compat);
            WindowInsetsCompat result = listener.onApplyWindowInsets(v, compat);
            WindowInsets platform = result == null ? null : result.toWindowInsets();
            return platform != null ? platform : insets;
        });
        // Asks the platform to dispatch insets again, so the new listener gets a first call
        // without waiting for a layout change.
        view.requestApplyInsets();
    }

    /**
     * Offers the key event to the unhandled-key listeners of the view tree before the views see it.
     * The app registers none, so nothing takes it here.
     */
    public static boolean dispatchToView(View root, KeyEvent event) {
        // getClass on each argument throws NullPointerException for a null view or event;
        // otherwise the result is always false.
        root.getClass();
        event.getClass();
        return false;
    }
}

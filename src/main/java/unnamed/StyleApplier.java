/*
 * Decides from the current resources whether each bar style is dark, then hands both flags, the
 * window and the decor view to SystemBarsStyler. The resources are read on every run, so a run
 * after a night mode change uses the new configuration.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Applies the status and navigation bar styles to the activity's window; run once at once and again
 * whenever the configuration changes (the marker view calls it).
 */
public final class StyleApplier implements Runnable {
    public final SystemBarsStyler styler;
    public final WindowPalette statusBarStyle;
    public final WindowPalette navigationBarStyle;
    public final Activity activity;
    public final View decorView;

    public StyleApplier(SystemBarsStyler styler, WindowPalette statusBarStyle, WindowPalette navigationBarStyle, Activity activity, View decorView) {
        this.styler = styler;
        this.statusBarStyle = statusBarStyle;
        this.navigationBarStyle = navigationBarStyle;
        this.activity = activity;
        this.decorView = decorView;
    }

    @Override
    public void run() {
        boolean statusBarIsDark = statusBarStyle.isDark(decorView.getResources());
        boolean navigationBarIsDark = navigationBarStyle.isDark(decorView.getResources());
        // Both flags are worked out before the call, so the styler styles the status and
        // navigation bars in one call.
        styler.applyWindowStyle(statusBarStyle, navigationBarStyle, activity.getWindow(), decorView, statusBarIsDark, navigationBarIsDark);
    }
}

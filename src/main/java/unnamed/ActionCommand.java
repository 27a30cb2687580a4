/*
 * Runs one of three main-screen actions chosen by kind. Kind 0 opens the display scope app
 * chooser, either with the cached apps or empty and loading while a background query runs. Kinds 1
 * and 2 invert a boolean in the lyrics_settings preferences, through the application context when
 * there is one, and return the new value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen actions without a bound view model member: 0 opens the display scope app chooser,
 * 1 and 2 flip the lyrics search settings and return the new value.
 */
public final class ActionCommand implements LazyValue {
    public final FloatingControlController graph;
    public final byte kind;

    public ActionCommand(FloatingControlController graph, byte kind) {
        this.graph = graph;
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        FloatingControlController graph = this.graph;
        Context context = graph.activity;
        Context appContext = context.getApplicationContext();
        // Falls back to the activity itself when getApplicationContext() returns null.
        if (appContext != null) {
            context = appContext;
        }
        switch (this.kind) {
            case 0: {
                AppFilterController apps = (AppFilterController) graph.overlayFontState.getValue();
                List cached = apps.cachedApps;
                // Apps queried once are reused; otherwise the chooser opens at once, loading,
                // and the list arrives when the query ends.
                if (cached != null) {
                    apps.showAppPicker(cached, false);
                    return ProfileOpCodes.typeTen;
                }
                AppPickerHandle picker = apps.showAppPicker(new ArrayList(), true);
                // loadingApps keeps a second tap during a running query from starting another
                // query. That tap still opens a fresh empty chooser.
                if (!apps.loadingApps) {
                    apps.loadingApps = true;
                    // The apps are queried on the IO dispatcher; the list reaches the chooser only
                    // if the page was not rebuilt meanwhile.
                    graph.runAction(new DataLoader(apps, graph.lastUpdateTime, picker));
                }
                return ProfileOpCodes.typeTen;
            }
            case 1: {
                // The stored value is the inverse of the current one. Example: with online search
                // on, a tap stores false and returns false.
                boolean enabled = !ErrorUtils.isAutoSearchOnline(context);
                CommonUtils.putBooleanPreference(context, "lyrics_settings", 0, "auto_search_online", enabled);
                return enabled;
            }
            default: {
                // Kind 2.
                SharedPreferences prefs = context.getSharedPreferences("lyrics_settings", 0);
                // Local saving is on until it is turned off (SettingsUi.loadSettingsState).
                boolean enabled = !prefs.getBoolean("auto_save_local", true);
                CommonUtils.putBooleanPreference(context, "lyrics_settings", 0, "auto_save_local", enabled);
                return enabled;
            }
        }
    }
}

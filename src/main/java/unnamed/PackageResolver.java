/*
 * Picks its mapping by whether a controller was given: without one it queries activities for an
 * Intent, and with one it reads application info for a package name.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * The two lookups of the display-scope app list. With only a package manager it maps a launcher
 * or home Intent to the activities that resolve it (a List, flattened by the sequence). With the
 * controller as well it maps a package name to its DisplayScopeAppChoice: the app's label and
 * icon, or the package name and no icon when the package cannot be read.
 */
public final class PackageResolver implements ItemMapper {
    public final PackageManager packageManager;
    public final AppFilterController controller;

    public PackageResolver(PackageManager packageManager) {
        // The one-argument form leaves controller null, which selects the intent query in map.
        this(packageManager, null);
    }

    public PackageResolver(PackageManager packageManager, AppFilterController controller) {
        this.packageManager = packageManager;
        this.controller = controller;
    }

    @Override
    public final Object map(Object item) {
        PackageManager packageManager = this.packageManager;
        if (this.controller == null) {
            // Flags 0 means no extra match options.
            return packageManager.queryIntentActivities((Intent) item, 0);
        }
        String packageName = (String) item;
        String label = packageName;
        Drawable icon = null;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            CharSequence appLabel = packageManager.getApplicationLabel(info);
            // A missing or blank label leaves the package name in place, so an entry never shows
            // an empty name.
            if (appLabel != null && !TextUtils2.isBlank(appLabel.toString())) {
                label = appLabel.toString();
            }
            // If this call throws NameNotFoundException, icon stays null while any label already
            // found is kept.
            icon = packageManager.getApplicationIcon(info);
        } catch (PackageManager.NameNotFoundException missing) {
            // An app removed while the list is built keeps its package name as the label.
        }
        return new DisplayScopeAppChoice(packageName, label, icon);
    }
}

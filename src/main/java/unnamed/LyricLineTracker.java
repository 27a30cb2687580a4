/*
 * Holds the set of visible activities and a tracking flag. lineFor turns an event into the
 * ComponentName form that lines stores.
 */
package unnamed;

import android.content.ComponentName;

import java.util.AbstractCollection;
import java.util.LinkedHashSet;

/**
 * Follows the usage events of the display-scope check and keeps the activities that are on
 * screen: resumed or paused (still visible) activities are added while the screen is interactive
 * and unlocked, a stopped one is removed, and turning the screen off or locking it clears all.
 */
public final class LyricLineTracker {
    /**
     * Insertion-ordered and free of duplicates, so adding an activity that is already on screen
     * changes nothing.
     */
    public final AbstractCollection lines = new LinkedHashSet();
    /**
     * The service runs with the screen on, so tracking starts enabled.
     */
    public boolean tracking = true;

    /**
     * The activity an event is about; null for events without a package (screen and keyguard).
     */
    public static ComponentName lineFor(TrackerEvent event) {
        String packageName = event.packageName;
        if (packageName == null) {
            return null;
        }
        String className = event.className;
        // A missing class name becomes an empty one, so class-less events of one package all map
        // to equal ComponentNames.
        return new ComponentName(packageName, className == null ? "" : className);
    }
}

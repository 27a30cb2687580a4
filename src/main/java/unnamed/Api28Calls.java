/*
 * Static wrappers over API 28 classes. Callers must be on API 28 or higher, and the class cannot
 * be instantiated.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

/**
 * Platform calls from API 28 used by the notification builder.
 */
public final class Api28Calls {
    private Api28Calls() {
    }

    /**
     * icon must be an android.graphics.drawable.Icon, or the cast throws ClassCastException.
     */
    public static String getResPackage(Object icon) {
        return ((Icon) icon).getResPackage();
    }

    /** Semantic action 0 (none), as the action carries no special meaning. */
    public static void setDefaultSemanticAction(Notification.Action.Builder builder) {
        builder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
    }
}

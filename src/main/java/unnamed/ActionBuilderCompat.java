/*
 * Static helpers that set a notification action builder's emphasis hint or its style hint to 0.
 */
package unnamed;

import android.app.Notification;

public abstract class ActionBuilderCompat {

    public static void setEmphasisHintDefault(Notification.Action.Builder builder) {
        builder.setEmphasisHint(0);
    }
    public static void setStyleHintDefault(Notification.Action.Builder builder) {
        builder.setStyleHint(0);
    }
}

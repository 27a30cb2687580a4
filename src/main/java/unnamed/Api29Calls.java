/*
 * Static API 29 setters on notification builders. Each sets one property to a fixed value, so
 * callers pass only the builder and must check the SDK level first.
 */
package unnamed;

import android.app.Notification;

/**
 * Platform calls from API 29 used by the notification builder.
 */
public final class Api29Calls {
    private Api29Calls() {
    }

    /** The app's own actions are not contextual (suggested) actions. */
    public static void setNotContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    /** The system may add its own smart actions to the notification. */
    public static void allowSystemActions(Notification.Builder builder) {
        builder.setAllowSystemGeneratedContextualActions(true);
    }

    /** The notification is never shown as a bubble. */
    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }
}

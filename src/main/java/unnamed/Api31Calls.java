/*
 * A single static setter on an action builder, usable only from API 31. The class has no
 * instances.
 */
package unnamed;

import android.app.Notification;

/**
 * Platform calls from API 31 used by the notification builder.
 */
public final class Api31Calls {
    private Api31Calls() {
    }

    /** The action may run from the lock screen without unlocking. */
    public static void setNoAuthenticationRequired(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }
}

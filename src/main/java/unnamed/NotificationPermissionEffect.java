/*
 * A field-less singleton effect. Its private constructor leaves INSTANCE as the only value, so
 * handlers can compare it by identity.
 */
package unnamed;

/**
 * Asks for POST_NOTIFICATIONS, or opens the app's notification settings where it cannot be asked.
 */
public final class NotificationPermissionEffect implements IndexKeyType {
    public static final NotificationPermissionEffect INSTANCE = new NotificationPermissionEffect();

    private NotificationPermissionEffect() {
    }

    @Override
    public final String toString() {
        return "NotificationPermissionEffect";
    }
}

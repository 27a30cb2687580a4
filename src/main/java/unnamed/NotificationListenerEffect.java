/*
 * A stateless singleton effect. toString returns the plain class name because the object carries
 * no fields to show.
 */
package unnamed;

/**
 * Opens the notification listener settings, where media access is granted.
 */
public final class NotificationListenerEffect implements IndexKeyType {
    public static final NotificationListenerEffect INSTANCE = new NotificationListenerEffect();

    private NotificationListenerEffect() {
    }

    @Override
    public final String toString() {
        return "NotificationListenerEffect";
    }
}

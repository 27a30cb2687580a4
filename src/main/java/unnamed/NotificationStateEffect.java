/*
 * A singleton effect with no data. toString returns its simple class name, and INSTANCE is the
 * only instance.
 */
package unnamed;

/**
 * Launches the document picker for a font file to import.
 */
public final class NotificationStateEffect implements IndexKeyType {
    public static final NotificationStateEffect INSTANCE = new NotificationStateEffect();

    private NotificationStateEffect() {
    }

    @Override
    public final String toString() {
        return "NotificationStateEffect";
    }
}

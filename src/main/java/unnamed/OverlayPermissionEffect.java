package unnamed;

/**
 * Opens the system screen that grants drawing over other apps.
 */
public final class OverlayPermissionEffect implements IndexKeyType {
    public static final OverlayPermissionEffect INSTANCE = new OverlayPermissionEffect();

    private OverlayPermissionEffect() {
    }

    @Override
    public final String toString() {
        return "OverlayPermissionEffect";
    }
}

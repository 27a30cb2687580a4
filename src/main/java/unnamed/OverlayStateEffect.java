package unnamed;

/**
 * Launches the document picker for a lyrics file to import.
 */
public final class OverlayStateEffect implements IndexKeyType {
    public static final OverlayStateEffect INSTANCE = new OverlayStateEffect();

    private OverlayStateEffect() {
    }

    @Override
    public final String toString() {
        return "OverlayStateEffect";
    }
}

/*
 * A deferred action that casts its view to AboutOverlayView, calls play on it and returns
 * ProfileOpCodes.typeTen, so the cast fails for any other view.
 */
package unnamed;

/**
 * A tap on the ABOUT logo plays the overlay's ring animation.
 */
public final class LogoTapAction implements LazyValue {
    public final android.view.View overlay;
    public final byte kind;

    public LogoTapAction(android.view.View overlay, byte kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        ((AboutOverlayView) this.overlay).play();
        return ProfileOpCodes.typeTen;
    }
}

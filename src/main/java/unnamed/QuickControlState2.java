/*
 * Immutable snapshot of three overlay flags. A change is published as a new instance, since the
 * fields cannot be modified.
 */
package unnamed;

/**
 * Last overlay state the service broadcast (window shown, locked, click-through), kept in
 * Coroutines.quickControlState for the main screen.
 */
public final class QuickControlState2 {
    public final boolean isVisible;
    public final boolean isLocked;
    public final boolean isClickThrough;

    public QuickControlState2(boolean isVisible, boolean isLocked, boolean isClickThrough) {
        this.isVisible = isVisible;
        this.isLocked = isLocked;
        this.isClickThrough = isClickThrough;
    }
}

/*
 * An immutable wrapper around one Runnable, set once and never replaced.
 */
package unnamed;

/**
 * Holds what runs when no callback takes a back event: the activity's own back handling.
 */
public final class OnBackInvokedHolder {
    public final Runnable callback;

    public OnBackInvokedHolder(Runnable callback) {
        this.callback = callback;
    }
}

/*
 * Only stores owner; its type is Object, so readers must cast it.
 */
package unnamed;

/**
 * The input side of a back dispatcher; owner is the OnBackInvokedHolder with the fallback.
 */
public final class DispatcherOwner {
    public final Object owner;

    public DispatcherOwner(Object owner) {
        this.owner = owner;
    }
}

/*
 * Supplies getKey from a final field set in the constructor, so subclasses only have to pass their
 * key.
 */
package unnamed;

/**
 * Element that stores its key.
 */
public abstract class ContextElementBase implements ContextElement {
    public final ContextKey key;

    public ContextElementBase(ContextKey key) {
        this.key = key;
    }

    @Override
    public ContextKey getKey() {
        return key;
    }
}

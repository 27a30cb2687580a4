/*
 * Pairs a base key with the mapper that narrows what is found under it.
 */
package unnamed;

/**
 * A key for a subtype of an element: an element stored under parentKey is found by this key too
 * when mapper (a cast) accepts it.
 */
public final class ElementKey implements ContextKey {
    public final ContextKey parentKey;
    public final ItemMapper mapper;

    public ElementKey(ContextKey baseKey, ItemMapper mapper) {
        // Nested keys are flattened: wrapping an ElementKey takes its parentKey instead, so
        // parentKey is never itself an ElementKey.
        this.parentKey = baseKey instanceof ElementKey ? ((ElementKey) baseKey).parentKey : baseKey;
        this.mapper = mapper;
    }
}

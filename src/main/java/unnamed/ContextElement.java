/*
 * Keys match by identity: get returns this only for the same key object, minusKey of its own key
 * leaves the empty context, and fold applies operation exactly once.
 */
package unnamed;

/**
 * A context made of one element: it answers only for its own key.
 */
public interface ContextElement extends CoroutineContext {
    ContextKey getKey();

    @Override
    default ContextElement get(ContextKey key) {
        return getKey() == key ? this : null;
    }

    @Override
    default Object fold(Object initial, BinaryFunction operation) {
        return operation.apply(initial, this);
    }

    @Override
    default CoroutineContext minusKey(ContextKey key) {
        return getKey() == key ? EmptyCoroutineContext.INSTANCE : this;
    }
}

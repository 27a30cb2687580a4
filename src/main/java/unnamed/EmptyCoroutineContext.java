/*
 * Coroutine context with no elements, shared through INSTANCE. A lookup returns null, fold returns
 * the initial value untouched, and removing a key returns the same instance.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override // unnamed.CoroutineContext
    public final Object fold(Object obj, BinaryFunction binaryFunction) {
        return obj;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        // This is only a null check; adding to an empty context changes nothing, so the argument
        // itself is the result.
        coroutineContext.getClass();
        return coroutineContext;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override // unnamed.CoroutineContext
    public final ContextElement get(ContextKey key) {
        key.getClass();
        return null;
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContext minusKey(ContextKey key) {
        key.getClass();
        return this;
    }
}

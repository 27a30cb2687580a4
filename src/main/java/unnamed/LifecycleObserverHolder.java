/*
 * Binds a coroutine context to a lifecycle registry and cancels that context once the registry is
 * destroyed. The constructor cancels at once if the registry is already DESTROYED. Otherwise
 * onResult, on any event seen while the state is at or below DESTROYED, removes this holder from
 * the registry and then cancels.
 */
package unnamed;

public final class LifecycleObserverHolder implements ImportCallback, TaskScope {
    public final CoroutineContext observer;
    public final LifecycleRegistry registry;

    public LifecycleObserverHolder(LifecycleRegistry lifecycleRegistry, CoroutineContext context) {
        super();
        // getClass() throws NullPointerException on a null context before any field is set.
        context.getClass();
        this.registry = lifecycleRegistry;
        this.observer = context;
        if (lifecycleRegistry.currentState == LifecycleState.DESTROYED) {
            Coroutines.cancel(context, null);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.observer;
    }

    @Override
    public final void onResult(androidx.lifecycle.LifecycleOwner loProvider, LifecycleEvent lifecycleEvent) {
        if (this.registry.currentState.compareTo(LifecycleState.DESTROYED) <= 0) {
            this.registry.removeObserver(this);
            Coroutines.cancel(this.observer, null);
            return;
        }
    }
}

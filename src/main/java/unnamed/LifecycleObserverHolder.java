package unnamed;

public final class LifecycleObserverHolder implements ImportCallback, Continuation {
    public final ScopeContext observer;
    public final LifecycleRegistry registry;

    /**
     * If the registry is already DESTROYED, the context is cancelled immediately.
     */
    public LifecycleObserverHolder(LifecycleRegistry lifecycleRegistry, ScopeContext context) {
        super();
        context.getClass();
        this.registry = lifecycleRegistry;
        this.observer = context;
        if (lifecycleRegistry.state == LifecycleState.DESTROYED) {
            Coroutines.cancel(context, null);
        }
    }

    @Override
    public final ScopeContext getScopeContext() {
        return this.observer;
    }

    @Override
    public final void onResult(LoProvider loProvider, LifecycleEvent lifecycleEvent) {
        // Any state ordered at or before DESTROYED detaches this observer and cancels the context.
        // Removal comes first, so no later event reaches a cancelled scope.
        if (this.registry.state.compareTo(LifecycleState.DESTROYED) <= 0) {
            this.registry.removeObserver(this);
            Coroutines.cancel(this.observer, null);
            return;
        }
    }
}

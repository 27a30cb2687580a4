package unnamed;

/**
 * Lifecycle states, in ascending order from {@link #DESTROYED} to {@link #RESUMED}.
 */
public enum LifecycleState {
    /**
     * Declaration order sets the ordinals, so reordering changes how states compare.
     */
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    LifecycleState() {}
}

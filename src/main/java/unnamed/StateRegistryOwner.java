/*
 * Exposes the SavedStateRegistry of its implementer to callers.
 */
package unnamed;

/**
 * Has a saved-state registry (an activity).
 */
public interface StateRegistryOwner {
    SavedStateRegistry getStateRegistry();
}

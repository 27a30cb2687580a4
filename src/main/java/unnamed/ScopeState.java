/*
 * Three reasons the overlay can be held back; null stands for none.
 */
package unnamed;

/**
 * Why the display scope holds the overlay back; the service keeps the latest one in scopeState,
 * null while nothing is held back.
 */
public enum ScopeState {
    USAGE_ACCESS_REQUIRED,
    CHECKING_SELECTED_APPS,
    WAITING_FOR_SELECTED_APP
}

/*
 * Three visibility values, SHOWN, HIDDEN and BLOCKED, with no fields or behaviour.
 */
package unnamed;

public enum VisibilityState {
    SHOWN,
    HIDDEN,
    BLOCKED;

    VisibilityState() {
    }
}

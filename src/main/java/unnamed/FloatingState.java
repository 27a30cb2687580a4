/*
 * An immutable snapshot of the watcher's display state. Two snapshots count as equal when their
 * access flag, completion flag and package set all match. That makes a repeated identical snapshot
 * compare equal to the last one.
 */
package unnamed;

import java.util.Set;

/**
 * One display-scope snapshot from the watcher: whether usage access is granted (mode), the
 * packages with a visible activity (scopes), and whether that set comes from a finished check
 * (options).
 */
public final class FloatingState {
    public final boolean mode;
    public final Set scopes;
    public final boolean options;

    public FloatingState(boolean mode, Set scopes, boolean options) {
        this.mode = mode;
        this.scopes = scopes;
        this.options = options;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FloatingState)) {
            return false;
        }
        FloatingState state = (FloatingState) other;
        // Reference checks on the booleans come first, so the set comparison runs only when both
        // flags match. Set.equals compares by content, so two different set objects with the same
        // packages are equal.
        return this.mode == state.mode && this.options == state.options && this.scopes.equals(state.scopes);
    }

    @Override
    public final int hashCode() {
        // This is the usual 31-multiplier combination over the same three fields that equals
        // compares, so equal snapshots always get equal hashes.
        return (Boolean.hashCode(this.mode) * 31 + this.scopes.hashCode()) * 31 + Boolean.hashCode(this.options);
    }
}

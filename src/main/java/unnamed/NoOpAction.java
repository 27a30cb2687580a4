/*
 * Whatever its kind, compute always returns the shared ProfileOpCodes.typeTen value and does
 * nothing else.
 */
package unnamed;

/**
 * Stands in for a dialog action that was left out (the kind tells which default it replaces).
 */
public final class NoOpAction implements LazyValue {
    public final byte kind;

    public NoOpAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        return ProfileOpCodes.typeTen;
    }
}

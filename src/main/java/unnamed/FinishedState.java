/*
 * Terminal Resolvable: isDone is always true, isPending always false, asFinal returns the same
 * object, and toString is inherited unchanged.
 */
package unnamed;

public final class FinishedState extends Resolvable implements Finishable {
    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final FinishedState asFinal() {
        return this;
    }

    @Override
    public final boolean isPending() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}

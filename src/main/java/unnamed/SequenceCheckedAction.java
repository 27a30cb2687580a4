package unnamed;

/**
 * Runs the action only if the target is still active and has not moved past the expected sequence.
 */
public final class SequenceCheckedAction implements LazyValue {
    public final FloatingControlController target;
    public final long expectedSequence;
    public final LazyValue action;

    public SequenceCheckedAction(FloatingControlController target, long value, LazyValue updateCallback) {
        this.target = target;
        this.expectedSequence = value;
        this.action = updateCallback;
    }

    @Override
    public final Object compute() {
        FloatingControlController owner = target;
        // The action runs only if lastUpdateTime still equals the sequence captured at scheduling
        // and the controller is active. A newer update or an inactive controller silently drops
        // it, and the same value is returned either way.
        if (owner.lastUpdateTime == expectedSequence
                && owner.isActive()) {
            action.compute();
        }
        return ProfileOpCodes.typeTen;
    }
}

/*
 * Overrides only offer and relies on QueueChannel's buffer and capacity. It decides, per policy,
 * which element to lose once the buffer is at capacity.
 */
package unnamed;

/**
 * A channel that never refuses an element: when the buffer is full it drops the oldest buffered
 * element (DROP_OLDEST) or the new one (DROP_LATEST).
 */
public final class OverflowChannel extends QueueChannel {
    public final OverflowPolicy policy;

    public OverflowChannel(int capacity, OverflowPolicy policy) {
        super(capacity);
        this.policy = policy;
    }

    @Override
    protected boolean offer(Object element) {
        // Example: with capacity 2 and buffer [a, b], sending c gives [b, c] under DROP_OLDEST and
        // leaves [a, b] under DROP_LATEST.
        if (buffer.size() < capacity) {
            buffer.addLast(element);
        } else if (policy == OverflowPolicy.DROP_OLDEST) {
            buffer.pollFirst();
            buffer.addLast(element);
        }
        // Always returns true, so a sender never learns that its element was discarded.
        return true;
    }
}

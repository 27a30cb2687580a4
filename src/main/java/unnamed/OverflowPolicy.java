/*
 * A plain enum that a channel reads when its buffer is already at capacity.
 */
package unnamed;

/**
 * What a full channel does with a new element: refuse it (SUSPEND: trySend fails), drop the
 * oldest buffered one, or drop the new one.
 */
public enum OverflowPolicy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}

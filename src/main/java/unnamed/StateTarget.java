package unnamed;

/**
 * Something attached to and detached from a LoState.
 */
public interface StateTarget {
}

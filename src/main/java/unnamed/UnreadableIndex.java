/*
 * A stateless IndexSnapshot with no fields, so the single INSTANCE stands for every unreadable
 * index.
 */
package unnamed;

/**
 * The index file exists but could not be read, so no change may be made that relies on restoring
 * it.
 */
public final class UnreadableIndex extends IndexSnapshot {
    public static final UnreadableIndex INSTANCE = new UnreadableIndex();
}

/*
 * A singleton snapshot meaning no index file existed, so restoring it removes the index.
 */
package unnamed;

/**
 * There was no index file; restoring this snapshot deletes the index.
 */
public final class MissingIndex extends IndexSnapshot {
    public static final MissingIndex INSTANCE = new MissingIndex();
}

/*
 * Three outcomes of a delete: removed, nothing present, or failed.
 */
package unnamed;

public enum DeleteResult {
    DELETED,
    NOTHING_TO_DELETE,
    FAILED
}

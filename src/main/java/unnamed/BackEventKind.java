/*
 * Names the four stages a back gesture passes through.
 */
package unnamed;

/**
 * What happened to a back gesture: started, moved, given up, or finished.
 */
public enum BackEventKind {
    STARTED,
    PROGRESSED,
    CANCELLED,
    COMPLETED
}

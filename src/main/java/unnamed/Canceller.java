/*
 * Immutable holder of one Job reference, fixed at construction.
 */
package unnamed;

/**
 * Holds the job a screen may have to stop (ActionTask kind 3 cancels two of them).
 */
public final class Canceller {
    public final Job job;

    public Canceller(Job job) {
        this.job = job;
    }
}

/*
 * A stateless outcome marker with one shared INSTANCE and no data.
 */
package unnamed;

/**
 * Online search outcome: lyrics were found, saved and announced as UPDATED.
 */
public final class UpdatedOutcome {
    public static final UpdatedOutcome INSTANCE = new UpdatedOutcome();
}

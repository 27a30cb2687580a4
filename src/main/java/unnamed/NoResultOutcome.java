/*
 * A stateless marker object, with one shared INSTANCE to pass around.
 */
package unnamed;

/**
 * Online search outcome: no provider had usable lyrics.
 */
public final class NoResultOutcome {
    public static final NoResultOutcome INSTANCE = new NoResultOutcome();
}

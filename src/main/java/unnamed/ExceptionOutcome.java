/*
 * Carries the provider's LyricsException, unlike ErrorOutcome, which carries nothing.
 */
package unnamed;

/**
 * Online search outcome: a provider failed; error says which one and why, for the lookup-failed
 * message.
 */
public final class ExceptionOutcome {
    public final LyricsException error;

    public ExceptionOutcome(LyricsException error) {
        this.error = error;
    }
}

package unnamed;

/**
 * Online search outcome: the search failed with an error that is not a provider LyricsException.
 */
public final class ErrorOutcome {
    public static final ErrorOutcome INSTANCE = new ErrorOutcome();
}

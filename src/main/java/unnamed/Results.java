/*
 * Helpers that treat an ErrorResult as failure and any other object, including null, as success.
 */
package unnamed;

/**
 * Reads an outcome that is either a plain value or an ErrorResult.
 */
public final class Results {
    private Results() {
    }

    /** The exception of a failed outcome, or null for a value. */
    public static Throwable exceptionOrNull(Object outcome) {
        return outcome instanceof ErrorResult ? ((ErrorResult) outcome).exception : null;
    }

    /**
     * Gives the same answer as exceptionOrNull.
     */
    public static Throwable exceptionOf(Object outcome) {
        return exceptionOrNull(outcome);
    }

    /** Rethrows the exception of a failed outcome; a value passes. */
    public static void throwOnFailure(Object outcome) {
        if (outcome instanceof ErrorResult) {
            throw LyricsUiHelpers.<RuntimeException>rethrow(((ErrorResult) outcome).exception);
        }
    }
}

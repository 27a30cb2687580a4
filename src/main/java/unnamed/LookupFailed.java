/*
 * An immutable value that wraps one LyricsException and takes its equality, hash and text from
 * that error.
 */
package unnamed;

/**
 * An online lyrics search ended with a provider error; the toast names the provider and reason.
 */
public final class LookupFailed implements IndexKeyType {
    public final LyricsException error;

    public LookupFailed(LyricsException error) {
        // Calling getClass on a null error throws NullPointerException, so a null error is refused
        // at construction.
        error.getClass();
        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof LookupFailed && this.error.equals(((LookupFailed) other).error);
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "LookupFailed(error=" + this.error + ")";
    }
}

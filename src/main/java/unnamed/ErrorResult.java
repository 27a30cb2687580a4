package unnamed;

import java.io.Serializable;

/**
 * The failed outcome of a call that may throw: it stands in the result's place and carries the
 * exception, so callers can test for it and fall back.
 */
public final class ErrorResult implements Serializable {
    public final Throwable exception;

    public ErrorResult(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ErrorResult && LyricsUiHelpers.objectsEqual(this.exception, ((ErrorResult) other).exception);
    }

    @Override
    public int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + this.exception + ')';
    }
}

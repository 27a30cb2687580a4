/*
 * Wraps a fetch result, including null, in one non-null object.
 */
package unnamed;

/**
 * The outcome of a background lyrics fetch as one value: the fetch's own result (lyrics, null for
 * none, or an ErrorResult).
 */
public final class ResultHolder {
    public final Object value;

    public ResultHolder(Object value) {
        this.value = value;
    }
}

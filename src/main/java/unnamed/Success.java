/*
 * Wraps a result value, with equality, hashing and toString that delegate to it; value must be
 * non-null, since equals and hashCode call methods on it.
 */
package unnamed;

public final class Success {
    public final Object value;

    public Success(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Success)) return false;
        return value.equals(((Success) other).value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(value=" + value + ")";
    }
}

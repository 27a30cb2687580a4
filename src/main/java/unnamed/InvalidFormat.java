/*
 * Parse result that carries the list of invalid line numbers, with equality, hashing and text form
 * based only on that list.
 */
package unnamed;

import java.util.List;

public final class InvalidFormat extends ParseResult {
    public final List invalidLineNumbers;

    public InvalidFormat(List list) {
        // getClass() throws NullPointerException for a null list, so the stored list is never
        // null.
        list.getClass();
        this.invalidLineNumbers = list;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof InvalidFormat) && LyricsUiHelpers.objectsEqual(this.invalidLineNumbers, ((InvalidFormat) obj).invalidLineNumbers);
        }
        return true;
    }

    public final int hashCode() {
        return this.invalidLineNumbers.hashCode();
    }

    public final String toString() {
        return "InvalidFormat(invalidLineNumbers=" + this.invalidLineNumbers + ")";
    }
}

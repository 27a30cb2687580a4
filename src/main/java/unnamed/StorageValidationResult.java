/*
 * Immutable pair of a validity flag and a list of invalid line numbers, with value-based equals,
 * hashCode and toString.
 */
package unnamed;

import java.util.List;

public final class StorageValidationResult {

    public final boolean isValid;
    public final List invalidLineNumbers;

    public StorageValidationResult(List invalidLineNumbers, boolean isValid) {
        super();

        // getClass() makes a null list fail at once with a NullPointerException.
        invalidLineNumbers.getClass();
        this.isValid = isValid;
        this.invalidLineNumbers = invalidLineNumbers;
    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageValidationResult)) {
            return false;
        }

        StorageValidationResult other = (StorageValidationResult) obj;

        if (isValid != other.isValid) {
            return false;
        }

        // The lists are compared with LyricsUiHelpers.objectsEqual, not by reference.
        if (!LyricsUiHelpers.objectsEqual(invalidLineNumbers, other.invalidLineNumbers)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {

        int i = Boolean.hashCode(isValid);

        // Flag hash times 31 plus list hash; for true and an empty list that is 1231 * 31 + 1 =
        // 38162.
        return invalidLineNumbers.hashCode() + i * 31;
    }

    @Override
    public final String toString() {
        String sb = "StorageValidationResult(isValid=" +
                isValid +
                ", invalidLineNumbers=" +
                invalidLineNumbers +
                ")";

        return sb;
    }
}

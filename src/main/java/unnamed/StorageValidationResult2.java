/*
 * Pairs a validity flag with the list of invalid line numbers and bases equality, hashing and text
 * form on both fields.
 */
package unnamed;

import java.util.List;

/** Storage validation result: validity and the invalid line numbers. */
public final class StorageValidationResult2 {
    public final boolean isValid;
    public final List invalidLineNumbers;

    /**
     * Takes the list first and the flag second, the reverse of the field order.
     */
    public StorageValidationResult2(List invalidLineNumbers, boolean isValid) {
        this.isValid = isValid;
        this.invalidLineNumbers = invalidLineNumbers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof StorageValidationResult2)) {
            return false;
        } else {
            StorageValidationResult2 other = (StorageValidationResult2) o;
            if (this.isValid != other.isValid) {
                return false;
            } else if (!LyricsUiHelpers.objectsEqual(this.invalidLineNumbers, other.invalidLineNumbers)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.isValid);
        // Multiplies by 31 and adds; e.g. a valid result with an empty list gives 1231*31 + 1 =
        // 38162, since Boolean.hashCode(true) is 1231 and an empty List hashes to 1.
        result = result * 31 + this.invalidLineNumbers.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "StorageValidationResult(isValid=" + this.isValid + ", invalidLineNumbers=" + this.invalidLineNumbers + ")";
    }
}

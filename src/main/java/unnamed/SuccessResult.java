/*
 * A value result carrying one display name. Equality, hashing and the text form use only that
 * name, and a null name makes hashCode and equals throw.
 */
package unnamed;

public final class SuccessResult implements DisplayNameResult {

    public final String displayName;

    public SuccessResult(String displayName) {
        this.displayName = displayName;
    }

    public final int hashCode() {
        return this.displayName.hashCode();
    }

    public final boolean equals(Object other) {
        return this == other || (other instanceof SuccessResult && this.displayName.equals(((SuccessResult) other).displayName));
    }

    public final String toString() {
        return CommonUtils.concatThreeStrings("Success(displayName=", this.displayName, ")");
    }
}

/*
 * Success outcome carrying a text value, with equality and hashing based only on that text.
 */
package unnamed;

public final class SuccessResult2 extends Coroutines {
    public final String text;

    public SuccessResult2(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SuccessResult2) {
                SuccessResult2 other = (SuccessResult2) o;
                // text must be non-null, since equals and hashCode dereference it directly.
                if (this.text.equals(other.text)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public String toString() {
        return CommonUtils.concatThreeStrings("Success(text=", this.text, ")");
    }
}

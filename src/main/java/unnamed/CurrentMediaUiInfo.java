/*
 * Immutable value pairing a display string with a flag marking the empty case, with equality and
 * hashing based on both fields.
 */
package unnamed;

public final class CurrentMediaUiInfo {
    public final String displayText;
    public final boolean isEmpty;

    public CurrentMediaUiInfo(String displayText, boolean isEmpty) {
        // getClass() throws NullPointerException on a null argument, so displayText is never null;
        // hashCode depends on that.
        displayText.getClass();
        this.displayText = displayText;
        this.isEmpty = isEmpty;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CurrentMediaUiInfo)) {
            return false;
        }
        CurrentMediaUiInfo currentMediaUiInfo = (CurrentMediaUiInfo) obj;
        if (!LyricsUiHelpers.objectsEqual(this.displayText, currentMediaUiInfo.displayText)) {
            return false;
        }
        return this.isEmpty == currentMediaUiInfo.isEmpty;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the string's hash plus Boolean.hashCode (1231 for true, 1237 for
        // false). It agrees with equals, which compares the same two fields.
        int hashCode = this.displayText.hashCode() * 31;
        return Boolean.hashCode(this.isEmpty) + hashCode;
    }

    @Override
    public final String toString() {
        return "CurrentMediaUiInfo(displayText=" + this.displayText + ", isEmpty=" + this.isEmpty + ")";
    }
}

/*
 * Immutable timed lyric line holding its position, its time in milliseconds, its text and an
 * eligibility flag, compared and hashed by all four fields.
 */
package unnamed;

public final class LrclibTimedLine {

    public final int index;

    public final long timeMs;

    public final String text;

    public final boolean isEligibleLyric;

    public LrclibTimedLine(final int index, final long timeMs, final String text, final boolean isEligibleLyric) {
        this.index = index;
        this.timeMs = timeMs;
        this.text = text;
        this.isEligibleLyric = isEligibleLyric;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LrclibTimedLine)) {
            return false;
        }
        // Fields are compared in declaration order, and the first difference returns false.
        final LrclibTimedLine other = (LrclibTimedLine) obj;
        if (this.index != other.index) {
            return false;
        }
        if (this.timeMs != other.timeMs) {
            return false;
        }
        if (!LyricsUiHelpers.objectsEqual(this.text, other.text)) {
            return false;
        }
        if (this.isEligibleLyric != other.isEligibleLyric) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts from index times 31 and folds in timeMs, text and the flag in that
        // order, with multiplier 31.
        int result = Integer.hashCode(this.index) * 31;
        result = CommonUtils.hashCombineLong(this.timeMs, result, 31);
        result = CommonUtils.hashCombineString(this.text, result, 31);
        result = Boolean.hashCode(this.isEligibleLyric) + result;
        return result;
    }

    @Override
    public String toString() {
        // Text is printed as is; a null text shows as null.
        return "LrclibTimedLine(index=" + this.index + ", timeMs=" + this.timeMs + ", text=" + this.text + ", isEligibleLyric=" + this.isEligibleLyric + ")";
    }
}

/*
 * Immutable snapshot of word-by-word highlight progress: where the completed range ends, the
 * active range's start and end, and the fraction reached within it. It compares by value.
 */
package unnamed;

public final class WordByWordHighlightProgress {

    public final int completedEnd;

    public final int activeStart;

    public final int activeEnd;

    public final float activeFraction;

    public WordByWordHighlightProgress(int completedEnd, int activeStart, int activeEnd, float activeFraction) {
        this.completedEnd = completedEnd;
        this.activeStart = activeStart;
        this.activeEnd = activeEnd;
        this.activeFraction = activeFraction;
    }

    /**
     * Bit 0 of i set forces completedEnd to 0; the other fields are always 0. Example: (5, 1)
     * gives completedEnd 0, while (5, 0) keeps 5.
     */
    public WordByWordHighlightProgress(int completedEnd, int i) {
        this((i & 1) != 0 ? 0 : completedEnd, 0, 0, 0.0f);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WordByWordHighlightProgress)) {
            return false;
        }
        WordByWordHighlightProgress progress = (WordByWordHighlightProgress) other;
        if (this.completedEnd != progress.completedEnd) {
            return false;
        }
        if (this.activeStart != progress.activeStart) {
            return false;
        }
        if (this.activeEnd != progress.activeEnd) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        return Float.compare(this.activeFraction, progress.activeFraction) == 0;
    }

    public final int hashCode() {
        // Combines completedEnd, activeStart and activeEnd with multiplier 31, then adds the
        // float's hash.
        return Float.hashCode(this.activeFraction) + CommonUtils.hashCombineInt(this.activeEnd, CommonUtils.hashCombineInt(this.activeStart, Integer.hashCode(this.completedEnd) * 31, 31), 31);
    }

    public final String toString() {
        return "WordByWordHighlightProgress(completedEnd=" + this.completedEnd + ", activeStart=" + this.activeStart + ", activeEnd=" + this.activeEnd + ", activeFraction=" + this.activeFraction + ")";
    }
}

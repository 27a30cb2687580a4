/*
 * Holds an immutable pair of an original timed lyric line and its translation, with equality,
 * hashing and text form all based on both lines.
 */
package unnamed;

public final class LrclibTranslationCandidate {
    public final LrclibTimedLine original;
    public final LrclibTimedLine translation;

    public LrclibTranslationCandidate(LrclibTimedLine original, LrclibTimedLine translation) {
        this.original = original;
        this.translation = translation;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LrclibTranslationCandidate) {
                LrclibTranslationCandidate candidate = (LrclibTranslationCandidate) other;
                // Both fields are dereferenced directly, so either one being null throws
                // NullPointerException.
                if (!this.original.equals(candidate.original) || !this.translation.equals(candidate.translation)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the original's hash plus the translation's hash; for example, hashes 2
        // and 5 give 67. Swapping the two lines therefore usually changes the result.
        return this.translation.hashCode() + (this.original.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "LrclibTranslationCandidate(original=" + this.original + ", translation=" + this.translation + ")";
    }
}

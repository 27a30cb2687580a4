/*
 * Holds a lyric line, its translation and whether it is the current line, with equality, hashing
 * and text form all built from those three fields.
 */
package unnamed;

/** Floating-specific lyric preview line that carries a separate translation. */
public final class FloatingPreviewLyricLine {
    public final String original;
    public final String translation;
    public final boolean isCurrent;

    public FloatingPreviewLyricLine(String original, String translation, boolean isCurrent) {
        this.original = original;
        this.translation = translation;
        this.isCurrent = isCurrent;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FloatingPreviewLyricLine) {
                FloatingPreviewLyricLine other = (FloatingPreviewLyricLine) o;
                // Both strings are dereferenced directly, so original and translation must be
                // non-null for equals and hashCode to work.
                if (this.original.equals(other.original)
                        && this.translation.equals(other.translation)
                        && this.isCurrent == other.isCurrent) {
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
        // The translation is folded in by CommonUtils.hashCombineString; equal lines hash equally
        // because equals compares exactly the fields used here.
        int result = this.original.hashCode() * 31;
        int combined = CommonUtils.hashCombineString(this.translation, result, 31);
        return Boolean.hashCode(this.isCurrent) + combined;
    }

    @Override
    public String toString() {
        return "FloatingPreviewLyricLine(original="
                + this.original
                + ", translation="
                + this.translation
                + ", isCurrent="
                + this.isCurrent
                + ")";
    }
}

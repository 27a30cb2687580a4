/*
 * Holds one pairing as two plain ints with no line text, so the indices mean something only
 * against the two lists they were taken from.
 */
package unnamed;

/**
 * An original line and a translation line paired by the timestamp alignment of
 * AppUtils.diffLyrics (indices into the two parsed line lists).
 */
public final class IndexMatch {
    public final int originalIndex;
    public final int translationIndex;

    public IndexMatch(int originalIndex, int translationIndex) {
        this.originalIndex = originalIndex;
        this.translationIndex = translationIndex;
    }
}

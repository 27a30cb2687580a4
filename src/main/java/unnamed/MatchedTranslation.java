/*
 * Immutable value holding a translation index with its text; equality, hash and string form use
 * both fields.
 */
package unnamed;

public final class MatchedTranslation {
    public final int translationIndex;

    public final String text;

    public MatchedTranslation(final int translationIndex, final String text) {
        this.translationIndex = translationIndex;
        this.text = text;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof MatchedTranslation)) {
                return false;
            }
            final MatchedTranslation matchedTranslation = (MatchedTranslation)o;
            // Both the index and the text must match, and the text is compared by content, not
            // identity.
            if (this.translationIndex != matchedTranslation.translationIndex || !this.text.equals(matchedTranslation.text)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Text hash plus 31 times the index hash, e.g. index 2 with text "a" gives 97 + 62 = 159.
        return this.text.hashCode() + Integer.hashCode(this.translationIndex) * 31;
    }

    @Override
    public String toString() {
        return "MatchedTranslation(translationIndex=" + this.translationIndex + ", text=" + this.text + ")";
    }
}

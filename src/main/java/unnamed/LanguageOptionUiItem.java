/*
 * Pairs a language mode string with its display title as a value: two items are equal when both
 * strings match.
 */
package unnamed;

public final class LanguageOptionUiItem {
    public final String mode;
    public final String title;

    public LanguageOptionUiItem(String mode, String title) {
        this.mode = mode;
        this.title = title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LanguageOptionUiItem) {
                LanguageOptionUiItem other = (LanguageOptionUiItem) obj;
                // A null mode or title in this item throws here instead of comparing, and hashCode
                // has the same limit.
                return this.mode.equals(other.mode) && this.title.equals(other.title);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (mode.hashCode() * 31) + title.hashCode();
    }

    @Override
    public final String toString() {
        return "LanguageOptionUiItem(mode=" + this.mode + ", title=" + this.title + ")";
    }
}

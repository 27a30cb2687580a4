/*
 * Immutable value wrapping one display name and used as an IndexKeyType key. Equality, hashing and
 * the text form all derive from displayName alone, so two instances with the same name are
 * interchangeable.
 */
package unnamed;

public final class ImportedFloatingFont implements IndexKeyType
{
    public final String displayName;

    public ImportedFloatingFont(final String displayName) {
        super();
        this.displayName = displayName;
    }

    @Override
    public final boolean equals(final Object o) {
        // A matching reference returns true at once; otherwise only another ImportedFloatingFont
        // with an equal name matches.
        if (this != o) {
            if (o instanceof ImportedFloatingFont) {
                final ImportedFloatingFont importedFloatingFont = (ImportedFloatingFont)o;
                if (this.displayName.equals(importedFloatingFont.displayName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.displayName.hashCode();
    }

    @Override
    public final String toString() {
        return CommonUtils.concatThreeStrings("FloatingFontImported(displayName=", this.displayName, ")");
    }
}

/*
 * Wraps the array of one family's font files; the array is stored as given.
 */
package unnamed;

/**
 * A font family made of font files packaged with the app.
 */
public final class FontFilesEntry implements FontFamilyEntry {
    public final FontFileEntry[] entries;

    public FontFilesEntry(FontFileEntry[] entries) {
        this.entries = entries;
    }
}

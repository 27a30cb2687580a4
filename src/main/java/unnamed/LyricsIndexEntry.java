/*
 * Immutable record of one stored lyrics entry: its key, track metadata, the names of the plain and
 * word-by-word lyrics files, where the plain lyrics came from, and creation and update times. copy
 * derives an updated entry from an existing one and uses a bit mask to choose, per field, between
 * the old value and a replacement. equals, hashCode and toString all cover the same twelve fields.
 */
package unnamed;

public final class LyricsIndexEntry {
    public final String key;
    public final String title;
    public final String artist;
    public final String album;
    public final long durationMs;
    public final String plainFile;
    public final String wordByWordFile;
    public final String plainSource;
    public final String plainProvider;
    public final String wordByWordProvider;
    /**
     * createdAt is carried over unchanged by copy, while updatedAt is always replaced by the
     * caller's value.
     */
    public final long createdAt;
    public final long updatedAt;

    public LyricsIndexEntry(final String key, final String title, final String artist, final String album,
                            final long durationMs, final String plainFile, final String wordByWordFile,
                            final String plainSource, final String plainProvider, final String wordByWordProvider,
                            final long createdAt, final long updatedAt) {
        super();
        this.key = key;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.durationMs = durationMs;
        this.plainFile = plainFile;
        this.wordByWordFile = wordByWordFile;
        this.plainSource = plainSource;
        this.plainProvider = plainProvider;
        this.wordByWordProvider = wordByWordProvider;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    // A set bit in mask keeps the entry's current value for the matching field.
    public static LyricsIndexEntry copy(LyricsIndexEntry lyricsIndexEntry, String newPlainFile, String newWordByWordFile, long newUpdatedAt, int mask) {
        // Key, track metadata and duration always come from the source entry, and mask bits below
        // 0x20 are never read.
        String key = lyricsIndexEntry.key;
        String title = lyricsIndexEntry.title;
        String artist = lyricsIndexEntry.artist;
        String album = lyricsIndexEntry.album;
        long durationMs = lyricsIndexEntry.durationMs;
        final LyricsIndexEntry obj = lyricsIndexEntry;
        String plainFile;
        // Bit 0x20 governs plainFile and bit 0x40 governs wordByWordFile. When a bit is clear, the
        // passed file name is used as given, null included.
        if ((mask & 0x20) != 0x0) {
            plainFile = obj.plainFile;
        } else {
            plainFile = newPlainFile;
        }
        String wordByWordFile;
        if ((mask & 0x40) != 0x0) {
            wordByWordFile = obj.wordByWordFile;
        } else {
            wordByWordFile = newWordByWordFile;
        }
        String plainSource;
        // When bit 0x80 is clear, plainSource is not taken from an argument but forced to
        // karaoke_fallback, and a clear 0x100 likewise sets plainProvider to local. Example: mask
        // 0 replaces both file names and yields karaoke_fallback and local, while mask 0x1E0 keeps
        // all four fields so that only updatedAt changes.
        if ((mask & 0x80) != 0x0) {
            plainSource = obj.plainSource;
        }
        else {
            plainSource = "karaoke_fallback";
        }
        String plainProvider;
        if ((mask & 0x100) != 0x0) {
            plainProvider = obj.plainProvider;
        } else {
            plainProvider = "local";
        }
        // wordByWordProvider and createdAt are copied whatever the mask, and updatedAt always
        // comes from newUpdatedAt.
        return new LyricsIndexEntry(key, title, artist, album, durationMs, plainFile, wordByWordFile, plainSource, plainProvider, obj.wordByWordProvider, obj.createdAt, newUpdatedAt);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof LyricsIndexEntry) {
                final LyricsIndexEntry lyricsIndexEntry = (LyricsIndexEntry)o;
                // Key, the two file names, plainSource and wordByWordProvider are compared by
                // calling equals on this entry's value. Title, artist, album and plainProvider go
                // through LyricsUiHelpers.objectsEqual, and the long fields are compared by value.
                if (this.key.equals(lyricsIndexEntry.key) && LyricsUiHelpers.objectsEqual(this.title, lyricsIndexEntry.title) && LyricsUiHelpers.objectsEqual(this.artist, lyricsIndexEntry.artist) && LyricsUiHelpers.objectsEqual(this.album, lyricsIndexEntry.album) && this.durationMs == lyricsIndexEntry.durationMs && this.plainFile.equals(lyricsIndexEntry.plainFile) && this.wordByWordFile.equals(lyricsIndexEntry.wordByWordFile) && this.plainSource.equals(lyricsIndexEntry.plainSource) && LyricsUiHelpers.objectsEqual(this.plainProvider, lyricsIndexEntry.plainProvider) && this.wordByWordProvider.equals(lyricsIndexEntry.wordByWordProvider) && this.createdAt == lyricsIndexEntry.createdAt && this.updatedAt == lyricsIndexEntry.updatedAt) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order that equals checks them, multiplying by 31 at each
        // step through the CommonUtils helpers, so equal entries hash alike.
        final int hashCodeString = this.key.hashCode() * 31;
        final int hashCodeString2 = CommonUtils.hashCombineString(this.title, hashCodeString, 31);
        final int hashCodeString3 = CommonUtils.hashCombineString(this.artist, hashCodeString2, 31);
        final int hashCodeString4 = CommonUtils.hashCombineString(this.album, hashCodeString3, 31);
        final int hashCodeLong = CommonUtils.hashCombineLong(this.durationMs, hashCodeString4, 31);
        final int hashCodeString5 = CommonUtils.hashCombineString(this.plainFile, hashCodeLong, 31);
        final int hashCodeString6 = CommonUtils.hashCombineString(this.wordByWordFile, hashCodeString5, 31);
        final int hashCodeString7 = CommonUtils.hashCombineString(this.plainSource, hashCodeString6, 31);
        final int hashCodeString8 = CommonUtils.hashCombineString(this.plainProvider, hashCodeString7, 31);
        final int hashCodeString9 = CommonUtils.hashCombineString(this.wordByWordProvider, hashCodeString8, 31);
        final int hashCodeLong2 = CommonUtils.hashCombineLong(this.createdAt, hashCodeString9, 31);
        // updatedAt is added last, without a further multiply.
        return Long.hashCode(this.updatedAt) + hashCodeLong2;
    }

    @Override
    public final String toString() {
        // Prints every field as name=value in declaration order; a null title, for example,
        // appears as title=null.
        final StringBuilder sb = new StringBuilder("LyricsIndexEntry(key=");
        sb.append(this.key);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", artist=");
        sb.append(this.artist);
        sb.append(", album=");
        sb.append(this.album);
        sb.append(", durationMs=");
        sb.append(this.durationMs);
        sb.append(", plainFile=");
        sb.append(this.plainFile);
        sb.append(", wordByWordFile=");
        sb.append(this.wordByWordFile);
        sb.append(", plainSource=");
        sb.append(this.plainSource);
        sb.append(", plainProvider=");
        sb.append(this.plainProvider);
        sb.append(", wordByWordProvider=");
        sb.append(this.wordByWordProvider);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(", updatedAt=");
        sb.append(this.updatedAt);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * An immutable row of the saved-lyrics lists. The one constructor sets every field, and nothing is
 * derived.
 */
package unnamed;

/**
 * One saved lyrics file as the saved-lyrics lists see it: its file name, modification time and
 * size, the song it belongs to, its index key (empty for files the index does not know), where
 * its plain lyrics came from, and which kinds of lyrics it has.
 */
public final class LyricsItem {
    public final String fileName;
    public final long modifiedAt;
    public final long sizeBytes;
    public final String title;
    public final String artist;
    public final String album;
    public final long durationMs;
    public final String key;
    public final String source;
    public final String provider;
    public final boolean hasPlainLyrics;
    public final boolean hasWordTiming;

    public LyricsItem(String fileName, long modifiedAt, long sizeBytes, String title, String artist, String album,
                      long durationMs, String key, String source, String provider, boolean hasPlainLyrics, boolean hasWordTiming) {
        // Arguments are stored as given with no checks, so null strings and any size or time
        // values pass through unchanged.
        this.fileName = fileName;
        this.modifiedAt = modifiedAt;
        this.sizeBytes = sizeBytes;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.durationMs = durationMs;
        this.key = key;
        this.source = source;
        this.provider = provider;
        this.hasPlainLyrics = hasPlainLyrics;
        this.hasWordTiming = hasWordTiming;
    }
}

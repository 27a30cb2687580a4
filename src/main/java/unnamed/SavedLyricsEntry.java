/*
 * Immutable value for one saved lyrics file: its stored metadata plus the card text already
 * formatted from it. Every field is set once in the constructor. SearchFilter later reads title
 * and artist to match queries and hands the whole entry to the card builder.
 */
package unnamed;

/**
 * A saved lyrics card (AppUtils.toListItem): the LyricsItem fields it was made from, plus what the
 * card shows: the display title, "artist · source", the type label and "time · size". editable
 * marks files the app manages (indexed, or word-by-word files), which the editor may delete.
 */
public final class SavedLyricsEntry {
    /**
     * filePath, modifiedAt and sizeBytes describe the stored file itself rather than the song.
     */
    public final String filePath;
    public final long modifiedAt;
    public final long sizeBytes;
    /**
     * title and artist are the only fields SearchFilter matches against, case-insensitively; a
     * null value simply never matches.
     */
    public final String title;
    public final String artist;
    public final String album;
    public final long durationMs;
    public final String indexKey;
    public final String source;
    public final String provider;
    public final boolean hasPlainLyrics;
    public final boolean hasWordTiming;
    public final boolean editable;
    /**
     * displayTitle, subtitle, typeLabel and details arrive already formatted, so a card needs no
     * further formatting; changing their look means changing where entries are built, not this
     * class.
     */
    public final String displayTitle;
    public final String subtitle;
    public final String typeLabel;
    public final String details;

    /**
     * Stores the arguments exactly as given, with no checks or copies; with this many same-typed
     * parameters, callers must keep the order exactly.
     */
    public SavedLyricsEntry(String filePath, long modifiedAt, long sizeBytes, String title, String artist, String album,
                            long durationMs, String indexKey, String source, String provider, boolean hasPlainLyrics,
                            boolean hasWordTiming, boolean editable, String displayTitle, String subtitle,
                            String typeLabel, String details) {
        this.filePath = filePath;
        this.modifiedAt = modifiedAt;
        this.sizeBytes = sizeBytes;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.durationMs = durationMs;
        this.indexKey = indexKey;
        this.source = source;
        this.provider = provider;
        this.hasPlainLyrics = hasPlainLyrics;
        this.hasWordTiming = hasWordTiming;
        this.editable = editable;
        this.displayTitle = displayTitle;
        this.subtitle = subtitle;
        this.typeLabel = typeLabel;
        this.details = details;
    }
}

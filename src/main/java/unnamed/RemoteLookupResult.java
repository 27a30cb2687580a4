/*
 * Carries one lookup answer as immutable fields: a found flag with status and error detail, song
 * metadata, and up to three lyric texts. extractLyrics chooses which text a caller shows.
 */
package unnamed;

/**
 * One provider answer of the native lyrics core, as read by Coroutines.fetchRemoteLyrics. When
 * found is false, status tells a clean miss (NotFound) from a failure, and kind and description
 * say why it failed (FloatingLyricsUtils.createErrorWithDescription). The string fields are never
 * null; the three lyric texts may be.
 */
public final class RemoteLookupResult {
    public final boolean found;
    public final LookupStatus status;
    public final ErrorKind kind;
    public final String description;
    public final String plainSource;
    public final String songId;
    public final String title;
    public final String artist;
    public final String album;
    public final long durationMs;
    public final String plainLrc;
    public final String fallbackLrc;
    /**
     * extractLyrics never reads this field.
     */
    public final String translatedLrc;
    public final String extraId;
    public final String extraName;

    public RemoteLookupResult(boolean found, LookupStatus status, ErrorKind kind, String description,
                              String plainSource, String songId, String title, String artist, String album,
                              long durationMs, String plainLrc, String fallbackLrc, String translatedLrc,
                              String extraId, String extraName) {
        this.found = found;
        this.status = status;
        this.kind = kind;
        this.description = description;
        this.plainSource = plainSource;
        this.songId = songId;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.durationMs = durationMs;
        this.plainLrc = plainLrc;
        this.fallbackLrc = fallbackLrc;
        this.translatedLrc = translatedLrc;
        this.extraId = extraId;
        this.extraName = extraName;
    }

    /**
     * The synced lyrics when they are non-blank, else the fallback text, else "".
     */
    public static String extractLyrics(RemoteLookupResult result) {
        String plain = result.plainLrc;
        // Whitespace-only synced text counts as missing, so a value of only spaces and newlines
        // falls through to the fallback.
        if (plain != null && !plain.trim().isEmpty()) {
            return plain;
        }
        String fallback = result.fallbackLrc;
        // The fallback is returned as it is, even when blank; only null becomes the empty string.
        return fallback == null ? "" : fallback;
    }
}

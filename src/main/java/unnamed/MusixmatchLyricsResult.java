/*
 * An immutable value holder. Every field is final and is set once in the constructor, with no
 * behaviour beyond carrying the data between the lookup and its callers.
 */
package unnamed;

/**
 * A Musixmatch hit: the matched track, its lyrics and translation, plus the provider's extra id
 * and name as the native core reports them. translatedLrc is the only field that may be null.
 */
public final class MusixmatchLyricsResult {
    public final String plainSource;
    public final String songId;
    public final String title;
    public final String artist;
    public final String album;
    public final long durationMs;
    public final String plainLrc;
    public final String translatedLrc;
    public final String extraId;
    public final String extraName;

    /**
     * Stores each argument exactly as given, with no checks. Since eight of the ten parameters are
     * Strings in field order, a caller that swaps two of them compiles without complaint.
     */
    public MusixmatchLyricsResult(String plainSource, String songId, String title, String artist, String album,
                                  long durationMs, String plainLrc, String translatedLrc, String extraId, String extraName) {
        this.plainSource = plainSource;
        this.songId = songId;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.durationMs = durationMs;
        this.plainLrc = plainLrc;
        this.translatedLrc = translatedLrc;
        this.extraId = extraId;
        this.extraName = extraName;
    }
}

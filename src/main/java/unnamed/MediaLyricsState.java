/*
 * An immutable snapshot of what the lyrics card for the current song shows, filled in once through
 * the constructor.
 */
package unnamed;

/**
 * What the current song's lyrics card shows (TaskCallable kind 5): the song, its plain lyrics
 * source and bound file, which local lyrics exist, word-by-word mode and the song's offset.
 */
public final class MediaLyricsState {
    /**
     * null when no media is playing.
     */
    public final CurrentMediaUiInfo info;
    /**
     * The source that the plain lyrics came from.
     */
    public final String plainSource;
    /**
     * The lyrics file bound to this song.
     */
    public final String boundLyrics;
    /**
     * True when the lyrics are a downloaded LRC file.
     */
    public final boolean isDownloadedLrc;
    public final boolean hasPlainLyrics;
    /**
     * Saved plain lyrics that were not generated from word-by-word lyrics.
     */
    public final boolean hasAllLyrics;
    /**
     * Word-by-word lyrics are stored for the song.
     */
    public final boolean hasLocalWordByWord;
    /**
     * Whether word-by-word display is currently turned on, as distinct from whether such lyrics
     * are stored.
     */
    public final boolean wordByWord;
    /**
     * The song's lyric timing offset, carried as a long.
     */
    public final long offset;

    public MediaLyricsState(CurrentMediaUiInfo info, String plainSource, String boundLyrics, boolean isDownloadedLrc,
                            boolean hasPlainLyrics, boolean hasAllLyrics, boolean hasLocalWordByWord, boolean wordByWord, long offset) {
        this.info = info;
        this.plainSource = plainSource;
        this.boundLyrics = boundLyrics;
        this.isDownloadedLrc = isDownloadedLrc;
        this.hasPlainLyrics = hasPlainLyrics;
        this.hasAllLyrics = hasAllLyrics;
        this.hasLocalWordByWord = hasLocalWordByWord;
        this.wordByWord = wordByWord;
        this.offset = offset;
    }
}

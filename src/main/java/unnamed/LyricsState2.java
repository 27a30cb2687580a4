package unnamed;

/**
 * What LyricDisplayController.updateLyrics found: EMPTY when no line has text to show.
 */
public enum LyricsState2 {
    EMPTY,
    AVAILABLE
}

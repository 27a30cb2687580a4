/*
 * An immutable pair of a start time and a line of text, built from a primitive long start that is
 * stored boxed.
 */
package unnamed;

/**
 * One timed text of a plain LRC line (LrcParser.parseLyrics); in a word-by-word file such lines
 * are translations, matched to the lyric line with the same start.
 */
public final class KeyedText {
    public final Long startTime;
    public final String text;

    public KeyedText(long startTime, String text) {
        this.startTime = startTime;
        this.text = text;
    }
}

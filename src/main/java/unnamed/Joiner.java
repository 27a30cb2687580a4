/*
 * Each instance applies one transform fixed by kind. The string kinds return a String; the default
 * branch, used for 5 and any other kind, returns a Boolean.
 */
package unnamed;

/**
 * Small text transforms of the lyrics parsers, by kind: 0 writes a timed word as "<mm:ss.xx>text",
 * 1 and 2 trim a line, 3 collapses whitespace runs to one space, 5 keeps timed lyric lines that
 * have text (a filter).
 */
public final class Joiner implements ItemMapper {
    public final byte kind;

    public Joiner(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object map(Object value) {
        switch (this.kind) {
            case 0: {
                WordByWordSegment word = (WordByWordSegment) value;
                // Only the word's start time is written, formatted by LrcParser.formatTimestamp
                // from word.startMs.
                return "<" + LrcParser.formatTimestamp(word.startMs) + ">" + word.text;
            }
            case 1:
            case 2:
                // String.trim strips leading and trailing characters up to a space, including tabs
                // and newlines.
                return ((String) value).trim();
            case 3:
                // The pattern matches tabs and newlines too, and the ends are not trimmed: "a \t b
                // " becomes "a b ".
                return ((String) value).replaceAll("\\s+", " ");
            default: {
                LyricLine line = (LyricLine) value;
                // A meta line, a null text, or text that is blank after trimming is rejected.
                return !line.isMeta && line.text != null && !line.text.trim().isEmpty();
            }
        }
    }
}

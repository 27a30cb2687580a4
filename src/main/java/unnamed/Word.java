/*
 * An immutable record of one word's text and its start and end times, all set once in the
 * constructor.
 */
package unnamed;

/**
 * One timed word of a TTML line.
 */
public final class Word {
    public final String text;
    public final long start;
    public final long end;

    public Word(String text, long start, long end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }
}

/*
 * Carries one line's start and end in milliseconds, its text and its words; all fields are final
 * and the words list is stored as given.
 */
package unnamed;

import java.util.List;

/**
 * One word-by-word line: its start and end, its text and its timed words (WordByWordSegment).
 */
public final class TimedLine {
    public final long startMs;
    public final long endMs;
    public final String text;
    public final List words;

    public TimedLine(long startMs, long endMs, String text, List words) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.text = text;
        this.words = words;
    }
}

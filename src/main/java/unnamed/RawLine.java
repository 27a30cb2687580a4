/*
 * Holds a line's start time and its timed words.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A word-timed LRC line as LrcParser.parseLine reads it: the line start and its words as
 * ValuePair(text, start) pairs, before word end times are known.
 */
public final class RawLine {
    public final long startTime;
    public final ArrayList words;

    public RawLine(long startTime, List words) {
        this.startTime = startTime;
        // Copied, so later changes to the caller's list do not reach this line.
        this.words = new ArrayList(words);
    }
}

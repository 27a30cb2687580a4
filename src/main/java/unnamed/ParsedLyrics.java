/*
 * Holds the two lists produced from saved JSON lyrics, stored as passed in and not copied.
 */
package unnamed;

import java.util.List;

/**
 * Word-by-word lyrics read from the saved JSON form (AppUtils.parseLyricsJson): timed lines and
 * metadata lines.
 */
public final class ParsedLyrics {
    public final List lines;
    public final List metadata;

    public ParsedLyrics(List lines, List metadata) {
        this.lines = lines;
        this.metadata = metadata;
    }
}

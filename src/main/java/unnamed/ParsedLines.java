/*
 * Holds the outputs of an LRC parse: the lists are stored as passed in and are not copied.
 */
package unnamed;

import java.util.List;

/**
 * Word-by-word lyrics parsed from LRC (UiHelper.parseLyrics): the timed lines, the text rebuilt
 * from them, whether translations were found, and the metadata lines.
 */
public final class ParsedLines {
    public final List lines;
    public final String text;
    public final boolean translated;
    public final List extras;

    public ParsedLines(List lines, String text, boolean translated, List extras) {
        this.lines = lines;
        this.text = text;
        this.translated = translated;
        this.extras = extras;
    }
}

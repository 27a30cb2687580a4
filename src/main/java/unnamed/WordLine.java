/*
 * Holds one timed line with its translations and words, and turns it into a plain LRC line in
 * toString. Only the start time is used there; the end time and the words play no part.
 */
package unnamed;

import java.util.List;

/**
 * One line of a TTML document: its text, translations, timed words (Word) and its span.
 */
public final class WordLine {
    public final String text;
    public final List translations;
    public final List words;
    public final long start;
    public final long end;

    public WordLine(String text, List translations, List words, long start, long end) {
        this.text = text;
        this.translations = translations;
        this.words = words;
        this.start = start;
        this.end = end;
    }

    /**
     * The line as plain LRC, "[mm:ss.xx]text", with each translation that differs from the text
     * appended after " / " (AppUtils.joinLyricLines joins these lines into the plain lyrics).
     */
    @Override
    public final String toString() {
        // The trimmed text is also what translations are compared against, so a translation that
        // differs only in surrounding spaces is skipped.
        String text = this.text.trim();
        StringBuilder line = new StringBuilder("[").append(LrcParser.formatTimestamp(this.start)).append(']').append(text);
        for (Object item : this.translations) {
            String translation = ((String) item).trim();
            // Example: text "Hello" with translations " Hola ", "Hello" and "" gives "[ts]Hello /
            // Hola", where [ts] is the formatted start time; the copy and the empty entry are
            // dropped.
            if (!translation.isEmpty() && !translation.equals(text)) {
                line.append(" / ").append(translation);
            }
        }
        return line.toString();
    }
}

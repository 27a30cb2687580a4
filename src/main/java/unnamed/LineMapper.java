/*
 * Maps an index and a text line to an error line number or to null, choosing the parser by kind.
 */
package unnamed;

/**
 * Checks one line of lyrics text for the editor and import validation (a mapIndexed step): the
 * result is the 1-based line number when the line is not valid, else null. Kind 21 checks plain
 * LRC lines, kind 25 word-by-word LRC lines. Blank lines and metadata tags are always valid.
 */
public final class LineMapper implements BinaryFunction {
    public final byte kind;

    public LineMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object index, Object value) {
        // The line is trimmed first, so leading or trailing spaces neither fail a line nor count
        // as content.
        String line = ((String) value).trim();
        if (line.isEmpty() || LyricParser.metaTagPattern.matches(line)) {
            return null;
        }
        boolean valid;
        // Any kind other than 21 takes the word-by-word branch.
        if (this.kind == 21) {
            valid = !LyricParser.parseTimeTaggedLine(line).isEmpty();
        } else {
            // A word-by-word file may also hold plain timed lines, which are its translations.
            valid = LrcParser.parseLine(line) != null || !LrcParser.parseLyrics(line).isEmpty();
        }
        // For example, if the fifth line (index 4) fails, the result is 5.
        return valid ? null : ((Number) index).intValue() + 1;
    }
}

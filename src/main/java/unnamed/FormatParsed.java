/*
 * Carries a parsed word-by-word file, stored as a plain Object.
 */
package unnamed;

/**
 * A word-by-word import file was read; value is the ParsedLines to save.
 */
public final class FormatParsed {
    public final Object value;

    public FormatParsed(ParsedLines value) {
        this.value = value;
    }
}

/*
 * Success branch of WordParseResult; callers check its type, then read file.
 */
package unnamed;

/**
 * The TTML document was read; file holds its lines.
 */
public final class WordParseSuccess implements WordParseResult {
    public final ParsedTtmlDocument file;

    public WordParseSuccess(ParsedTtmlDocument file) {
        this.file = file;
    }
}

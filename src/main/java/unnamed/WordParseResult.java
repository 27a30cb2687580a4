package unnamed;

/**
 * Result of reading a TTML document (FloatingLyricsUtils.parseTtmlDocument): WordParseSuccess or
 * ParseError.
 */
public interface WordParseResult {
}

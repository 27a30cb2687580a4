/*
 * A result value describing a failed TTML read, as one of the WordParseResult outcomes.
 */
package unnamed;

/**
 * Why a TTML document could not be read, with its 1-based line and column when known.
 */
public final class ParseError implements WordParseResult {
    public final ParseErrorType type;
    public final String message;
    /**
     * Null when the position is unknown; toString then prints "null" for it.
     */
    public final Integer lineNumber;
    public final Integer column;

    public ParseError(ParseErrorType type, String message, Integer lineNumber, Integer column) {
        this.type = type;
        this.message = message;
        this.lineNumber = lineNumber;
        this.column = column;
    }

    @Override
    public final String toString() {
        return "ParseError(type=" + this.type + ", message=" + this.message + ", line=" + this.lineNumber + ", column=" + this.column + ")";
    }
}

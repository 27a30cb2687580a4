/*
 * Classifies why a TTML read failed; each ParseError carries one of these values.
 */
package unnamed;

/**
 * Kinds of TTML reading errors: DTD or entity declarations, XML that does not parse, and timing
 * or structure the lyrics reader cannot use.
 */
public enum ParseErrorType {
    UNSAFE_XML,
    MALFORMED_XML,
    INVALID_TTML
}

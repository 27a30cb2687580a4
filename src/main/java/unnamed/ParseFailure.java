/*
 * Lets a ParseError leave SAX handler callbacks, which may only throw SAXException; the exception
 * message is the error's own message.
 */
package unnamed;

import org.xml.sax.SAXException;

/**
 * Carries a finished ParseError out of TtmlHandler through the SAX parser;
 * FloatingLyricsUtils.parseTtmlDocument finds it in the cause chain and returns its result.
 */
public final class ParseFailure extends SAXException {
    public final WordParseResult result;

    public ParseFailure(ParseError result) {
        super(result.message);
        this.result = result;
    }
}

/*
 * A SAX handler that turns a TTML document into lines with optional word timing and translations;
 * a parser drives its callbacks, then build assembles the result. startElement and endElement
 * track nesting with headDepth, bodyDepth and, inside a p, spanDepth. characters routes text
 * through appendText into the line, the open word or the open translation span. Closing the p runs
 * finishLine, which resolves missing times and appends the line and its key to two parallel lists.
 * Head translations are gathered by key and merged in build, so build must run after the whole
 * document is parsed.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads TTML lyrics: every p of the body is a line (begin/end, or begin/dur), spans with their own
 * timing inside it are its words, and spans with the role x-translation carry a translation.
 * Translations may also come from the head (translation/text elements whose "for" names a line's
 * key). Unusable timing ends the parse with a ParseFailure naming the line.
 */
public final class TtmlHandler extends DefaultHandler {
    /**
     * lines and lineKeys grow together in finishLine, so lineKeys[i] is the key of lines[i].
     */
    private final ArrayList lines = new ArrayList<>();
    /**
     * Maps each key to its translations in document order; several head entries with the same key
     * all collect in one list.
     */
    private final Map headTranslations = new HashMap<>();
    private final ArrayList lineKeys = new ArrayList<>();
    private Locator locator;
    private int bodyDepth;
    private int headDepth;

    // The line being read.
    private boolean inLine;
    private Long lineBegin;
    private Long lineEnd;
    private String lineKey;
    private StringBuilder lineText;
    private ArrayList lineTranslations;
    private ArrayList wordTexts;
    private ArrayList wordTimes;

    // The word or translation span being read, by element depth inside the line.
    private int spanDepth;
    private int wordDepth = -1;
    private int translationDepth = -1;
    private StringBuilder spanText;
    private long[] wordTime;

    // A translation text of the head.
    private String headKey;
    private StringBuilder headText;

    @Override
    public void setDocumentLocator(Locator locator) {
        this.locator = locator;
    }

    @Override
    public InputSource resolveEntity(String publicId, String systemId) throws ParseFailure {
        // Any external entity stops the parse with UNSAFE_XML instead of being resolved.
        throw failure(ParseErrorType.UNSAFE_XML, "External entities are not supported.");
    }

    @Override
    public void error(SAXParseException e) throws SAXParseException {
        // DefaultHandler ignores recoverable errors; rethrowing makes them end the parse just like
        // fatal ones.
        throw e;
    }

    @Override
    public void fatalError(SAXParseException e) throws SAXParseException {
        throw e;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws ParseFailure {
        String name = TimecodeParser.lowerLocalName(localName, qName);
        if (this.inLine) {
            // Every element inside a line raises spanDepth, and endElement lowers it for every
            // close, so spanDepth 0 at a close means the p itself is ending.
            this.spanDepth++;
            if (name.equals("br")) {
                // A br adds a newline through appendText. It lands in a translation span when one
                // is open, else in the line text and any open word.
                appendText("\n");
            } else if (name.equals("span") && this.wordDepth < 0 && this.translationDepth < 0) {
                String role = TimecodeParser.getAttributeValue(attributes, "role");
                if (role != null && role.equalsIgnoreCase("x-translation")) {
                    this.translationDepth = this.spanDepth;
                    this.spanText = new StringBuilder();
                } else {
                    // A span without a begin attribute is neither a word nor a translation; its
                    // text still reaches the line through appendText.
                    Long begin = readTime(attributes, "begin");
                    if (begin != null) {
                        this.wordDepth = this.spanDepth;
                        this.spanText = new StringBuilder();
                        // The end is -1 when neither end nor dur is given; finishLine fills it in
                        // later.
                        this.wordTime = new long[]{begin, endOf(attributes, begin)};
                    }
                }
            }
            return;
        }
        if (name.equals("head")) {
            this.headDepth++;
        } else if (name.equals("body")) {
            this.bodyDepth++;
        } else if (this.headDepth > 0 && TimecodeParser.textElementNames.contains(name)) {
            // A missing for attribute leaves headKey null, and the collected text is then dropped
            // at the element's close.
            this.headKey = TimecodeParser.getAttributeValue(attributes, "for");
            this.headText = new StringBuilder();
        } else if (this.bodyDepth > 0 && name.equals("p")) {
            this.inLine = true;
            this.spanDepth = 0;
            this.lineBegin = readTime(attributes, "begin");
            // Without begin, only end is read and may stay null; with begin, the end comes from
            // endOf. Example: begin 1000 and dur 500 give 1500.
            this.lineEnd = this.lineBegin == null ? readTime(attributes, "end") : endOf(attributes, this.lineBegin);
            // The -1 from endOf means no end was given, and it becomes null so finishLine can fill
            // it in.
            if (this.lineBegin != null && this.lineEnd < 0) {
                this.lineEnd = null;
            }
            this.lineKey = TimecodeParser.getAttributeValue(attributes, "key");
            this.lineText = new StringBuilder();
            this.lineTranslations = new ArrayList<>();
            this.wordTexts = new ArrayList<>();
            this.wordTimes = new ArrayList<>();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one text run in several calls, and appending keeps the pieces joined.
        // Text outside a line and outside a head text element is ignored.
        String text = new String(ch, start, length);
        if (this.inLine) {
            appendText(text);
        } else if (this.headText != null) {
            this.headText.append(text);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws ParseFailure {
        String name = TimecodeParser.lowerLocalName(localName, qName);
        if (this.inLine) {
            if (this.spanDepth == 0) {
                finishLine();
                return;
            }
            if (this.spanDepth == this.wordDepth) {
                // The StringBuilder itself is stored, not a String, so appendText can still add a
                // trailing space to this word when a gap follows.
                this.wordTexts.add(this.spanText);
                this.wordTimes.add(this.wordTime);
                this.wordDepth = -1;
                this.spanText = null;
            } else if (this.spanDepth == this.translationDepth) {
                String translation = TimecodeParser.collapseSpaces(this.spanText);
                // Translation spans that collapse to empty text are dropped.
                if (!translation.isEmpty()) {
                    this.lineTranslations.add(translation);
                }
                this.translationDepth = -1;
                this.spanText = null;
            }
            this.spanDepth--;
            return;
        }
        if (name.equals("head")) {
            this.headDepth--;
        } else if (name.equals("body")) {
            this.bodyDepth--;
        } else if (this.headText != null && TimecodeParser.textElementNames.contains(name)) {
            String translation = TimecodeParser.collapseSpaces(this.headText);
            // Entries without a key or with empty text are dropped. headKey and headText are reset
            // either way, so later text is not collected.
            if (this.headKey != null && !translation.isEmpty()) {
                List list = (List) this.headTranslations.get(this.headKey);
                if (list == null) {
                    list = new ArrayList<>();
                    this.headTranslations.put(this.headKey, list);
                }
                list.add(translation);
            }
            this.headKey = null;
            this.headText = null;
        }
    }

    /** The lines read so far, in time order, with the head translations attached. */
    public ParsedTtmlDocument build() {
        ArrayList result = new ArrayList<>(this.lines.size());
        boolean timedWords = false;
        for (int i = 0; i < this.lines.size(); i++) {
            WordLine line = (WordLine) this.lines.get(i);
            String key = (String) this.lineKeys.get(i);
            // Keys are read here before sorting, while lines and lineKeys still share indexes.
            List extra = key != null ? (List) this.headTranslations.get(key) : null;
            if (extra != null) {
                // Head translations go after the line's own span translations, in a new WordLine.
                ArrayList translations = new ArrayList<>(line.translations);
                translations.addAll(extra);
                line = new WordLine(line.text, translations, line.words, line.start, line.end);
            }
            timedWords |= !line.words.isEmpty();
            result.add(line);
        }
        Collections.sort(result, new SortKeyComparator((byte) 8));
        // One line with timed words is enough for WORD mode; with none at all the document is
        // LINE.
        return new ParsedTtmlDocument(result, timedWords ? TimingMode.WORD : TimingMode.LINE);
    }

    // Word text goes to its word and to the line; text between words only to the line, and a
    // space there is kept at the end of the word before it.
    private void appendText(String text) {
        // Text inside a translation span goes only to that span, never into the line text or a
        // word.
        if (this.translationDepth >= 0) {
            this.spanText.append(text);
            return;
        }
        this.lineText.append(text);
        if (this.wordDepth >= 0) {
            this.spanText.append(text);
        } else if (!this.wordTexts.isEmpty() && !text.trim().equals(text)) {
            StringBuilder previous = (StringBuilder) this.wordTexts.get(this.wordTexts.size() - 1);
            if (previous.length() > 0 && !Character.isWhitespace(previous.charAt(previous.length() - 1))) {
                previous.append(' ');
            }
        }
    }

    private void finishLine() throws ParseFailure {
        this.inLine = false;
        ArrayList words = new ArrayList<>();
        int count = this.wordTexts.size();
        for (int i = 0; i < count; i++) {
            // Whitespace runs, including newlines from br, collapse to one space. Words that
            // become blank are skipped together with their time.
            String text = this.wordTexts.get(i).toString().replaceAll("\\s+", " ");
            long[] time = (long[]) this.wordTimes.get(i);
            if (text.trim().isEmpty()) {
                continue;
            }
            long end = time[1];
            // A word without an end lasts until the next word, else until the line ends.
            if (end < 0) {
                // Example: a word at 1000 with no end, followed by one at 1400, ends at 1400, and
                // a last word with no line end lasts 1 ms. The next word's begin is used even when
                // that word is later skipped as blank.
                end = i + 1 < count ? ((long[]) this.wordTimes.get(i + 1))[0] : (this.lineEnd != null ? this.lineEnd : time[0] + 1);
            }
            // Math.max keeps every word at least 1 ms long, and the single leading space left by
            // collapsing is dropped from the word text.
            words.add(new Word(text.startsWith(" ") ? text.substring(1) : text, time[0], Math.max(end, time[0] + 1)));
        }
        Long begin = this.lineBegin;
        Long end = this.lineEnd;
        // A line with no begin or end takes them from its first and last kept word.
        if (begin == null && !words.isEmpty()) {
            begin = ((Word) words.get(0)).start;
        }
        if (end == null && !words.isEmpty()) {
            end = ((Word) words.get(words.size() - 1)).end;
        }
        String text = TimecodeParser.collapseSpaces(this.lineText);
        // An empty line with no words and no translations is dropped before the begin check, so it
        // cannot fail the parse.
        if (text.isEmpty() && words.isEmpty() && this.lineTranslations.isEmpty()) {
            return;
        }
        if (begin == null) {
            throw failure(ParseErrorType.INVALID_TTML, "A lyric line has no begin time.");
        }
        // A missing end, or one before begin, gives a zero-length line: begin 5000 with end 4000
        // becomes 5000 to 5000.
        if (end == null || end < begin) {
            end = begin;
        }
        this.lines.add(new WordLine(text, this.lineTranslations, words, begin, end));
        this.lineKeys.add(this.lineKey);
    }

    // The end of an element: its end attribute, else begin plus dur, else -1 (unknown).
    private long endOf(Attributes attributes, long begin) throws ParseFailure {
        Long end = readTime(attributes, "end");
        if (end != null) {
            return end;
        }
        Long duration = readTime(attributes, "dur");
        // With begin 2000 and dur 300 this returns 2300.
        return duration != null ? begin + duration : -1L;
    }

    private Long readTime(Attributes attributes, String name) throws ParseFailure {
        String value = TimecodeParser.getAttributeValue(attributes, name);
        // A missing attribute answers null, while one that is present but unparsable throws with
        // the attribute's name and text.
        if (value == null) {
            return null;
        }
        Long time = TimecodeParser.parseTimeExpression(value);
        if (time == null) {
            throw failure(ParseErrorType.INVALID_TTML, "Invalid " + name + " time: " + value);
        }
        return time;
    }

    private ParseFailure failure(ParseErrorType type, String message) {
        // Positions are only reported when the locator gives a positive number; otherwise the line
        // or column is null.
        Integer line = this.locator != null && this.locator.getLineNumber() > 0 ? this.locator.getLineNumber() : null;
        Integer column = this.locator != null && this.locator.getColumnNumber() > 0 ? this.locator.getColumnNumber() : null;
        // The exception is returned rather than thrown, so each caller throws it itself.
        return new ParseFailure(new ParseError(type, message, line, column));
    }
}

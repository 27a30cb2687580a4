/*
 * Wraps a java.util.regex.Pattern. Each call creates a new Matcher, so one TextPattern can serve
 * many inputs. Calls that return a match wrap the live Matcher in a RegexMatchResult. findAll
 * builds a lazy sequence whose seed and step are the same MatchStep.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression with Kotlin's Regex operations. value holds the java Pattern.
 */
public final class TextPattern {
    /** Pattern flags of the options by ordinal: ignore case, multiline, literal, unix lines, comments, dot-all, canon-eq. */
    private static final int[] OPTION_FLAGS = {
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE, Pattern.MULTILINE, Pattern.LITERAL, Pattern.UNIX_LINES,
            Pattern.COMMENTS, Pattern.DOTALL, Pattern.CANON_EQ};

    public final Pattern value;

    public TextPattern(String pattern) {
        this.value = Pattern.compile(pattern);
    }

    /** option is the ordinal of one option (0 is ignore case). */
    public TextPattern(int option, String pattern) {
        // Only one option can be given; an ordinal outside 0 to 6 throws
        // ArrayIndexOutOfBoundsException.
        this.value = Pattern.compile(pattern, OPTION_FLAGS[option]);
    }

    /** Whether the whole input matches. */
    public boolean matches(CharSequence input) {
        return this.value.matcher(input).matches();
    }

    public boolean containsMatchIn(CharSequence input) {
        // Unlike matches, a match anywhere in input is enough.
        return this.value.matcher(input).find();
    }

    /** The match of the whole input, or null. */
    public RegexMatchResult match(CharSequence input) {
        Matcher matcher = this.value.matcher(input);
        return matcher.matches() ? new RegexMatchResult(matcher, input) : null;
    }

    /** The first match in input, or null. */
    public RegexMatchResult matchFirst(CharSequence input) {
        return find(input, 0);
    }

    public RegexMatchResult find(CharSequence input, int startIndex) {
        Matcher matcher = this.value.matcher(input);
        // find(startIndex) resets the matcher and searches from that index; an index below zero or
        // past the input length throws IndexOutOfBoundsException.
        return matcher.find(startIndex) ? new RegexMatchResult(matcher, input) : null;
    }

    /** Replaces every match; $ and \ in replacement refer to groups as in Matcher.replaceAll. */
    public String replace(CharSequence input, String replacement) {
        return this.value.matcher(input).replaceAll(replacement);
    }

    public String replaceAll(CharSequence input, String replacement) {
        return replace(input, replacement);
    }

    /** The parts of input between the matches. */
    public List split(CharSequence input) {
        Matcher matcher = this.value.matcher(input);
        ArrayList result = new ArrayList();
        int last = 0;
        // Each piece runs from the end of the previous match to the start of the next; splitting
        // "a,b," on "," gives "a", "b" and "". Trailing empty pieces are kept, unlike
        // String.split.
        while (matcher.find()) {
            result.add(input.subSequence(last, matcher.start()).toString());
            last = matcher.end();
        }
        // The rest after the last match is always added, so an input with no match gives a
        // one-element list holding the whole input.
        result.add(input.subSequence(last, input.length()).toString());
        return result;
    }

    /** Every match, searched lazily from the start: each search begins where the last match ended. */
    public static GeneratedSequence findAll(TextPattern pattern, CharSequence input) {
        MatchStep step = new MatchStep(pattern, input);
        return new GeneratedSequence(step, step, (byte) 0);
    }

    @Override
    public String toString() {
        return this.value.toString();
    }

    /** The first search of findAll (compute) and the step from one match to the next (map). */
    static final class MatchStep implements LazyValue, ItemMapper {
        final TextPattern pattern;
        final CharSequence input;

        MatchStep(TextPattern pattern, CharSequence input) {
            this.pattern = pattern;
            this.input = input;
        }

        @Override
        public Object compute() {
            return this.pattern.find(this.input, 0);
        }

        @Override
        public Object map(Object previous) {
            Matcher matcher = ((RegexMatchResult) previous).matcher;
            // An empty match moves on by one, so the search cannot stay in place.
            int nextIndex = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
            // For example, a* on "b" matches empty at 0. The next search starts at 1 and finds an
            // empty match at 1. Then 2 is past the length 1, so the sequence ends with null.
            return nextIndex <= this.input.length() ? this.pattern.find(this.input, nextIndex) : null;
        }
    }
}

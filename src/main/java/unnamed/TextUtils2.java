/*
 * Static string helpers for CharSequence or String that follow Kotlin's text rules. isWhitespace
 * underlies isBlank and trim. regionMatchesAt is the comparison that indexOf and contains(text,
 * other, ignoreCase) use outside the plain String fast path, and take backs dropLast. split and
 * lines fill a new ArrayList on each call. parseLong throws on bad input, while toLongOrNull
 * answers null. No state is kept, so the helpers can be called in any order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers with Kotlin's rules: blank means only whitespace, trim drops whitespace at both
 * ends, and the "$default" forms take a mask whose bits stand for arguments left at their default.
 */
public final class TextUtils2 {
    /**
     * Only static helpers live here; the private constructor keeps the class from being
     * instantiated.
     */
    private TextUtils2() {
    }

    /** Kotlin's whitespace: Java whitespace plus the Unicode space separators (no-break space...). */
    public static boolean isWhitespace(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    /**
     * An empty sequence is blank, since the loop never runs and true is returned. Any one
     * non-whitespace character, such as the x in "  x ", makes it not blank. A null text throws
     * NullPointerException.
     */
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNullOrBlank(CharSequence text) {
        // The null test comes first, so isBlank never sees null.
        return text == null || isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        // This uses the same null-first order as isNullOrBlank, but only length zero counts: "  "
        // is not empty.
        return text == null || text.length() == 0;
    }

    /**
     * One loop runs in two phases. While startFound is false it moves start past leading
     * whitespace; after the first non-whitespace character it moves end back over trailing
     * whitespace. For "  ab " start stops at 2 and end at 3, giving subSequence(2, 4) = "ab".
     * All-whitespace text ends with start past end and an empty result. For empty text end is -1
     * and subSequence(0, 0) is returned.
     */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            int index = !startFound ? start : end;
            boolean match = isWhitespace(text.charAt(index));
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!match) {
                    break;
                }
                end--;
            }
        }
        return text.subSequence(start, end + 1);
    }

    /** Drops the given characters from both ends. */
    public static String stripChars(String text, String chars) {
        // Every character of chars counts as one to strip, whatever its position in chars:
        // stripChars("--a-", "-") gives "a".
        int start = 0;
        int end = text.length();
        while (start < end && chars.indexOf(text.charAt(start)) >= 0) {
            start++;
        }
        // This loop stops at start, so a text made only of strip characters becomes "" instead of
        // crossing the indexes.
        while (end > start && chars.indexOf(text.charAt(end - 1)) >= 0) {
            end--;
        }
        return text.substring(start, end);
    }

    /** The part after the last delimiter, or the whole text when there is none. */
    public static String substringAfterLast(String text, char delimiter) {
        int index = text.lastIndexOf(delimiter);
        return index == -1 ? text : text.substring(index + 1);
    }

    /** The part before the first delimiter, or the whole text when there is none. */
    public static String substringBefore(String text, char delimiter) {
        int index = text.indexOf(delimiter);
        return index == -1 ? text : text.substring(0, index);
    }

    /** The first count characters (all of them when shorter). */
    public static String take(int count, String text) {
        // A count past the end is clamped to the length, so take(10, "abc") is "abc"; only a
        // negative count throws.
        if (count < 0) {
            throw new IllegalArgumentException("Requested character count " + count + " is less than zero.");
        }
        return text.substring(0, Math.min(count, text.length()));
    }

    /** All but the last count characters. */
    public static String dropLast(int count, String text) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested character count " + count + " is less than zero.");
        }
        // This keeps length - count characters through take: dropLast(2, "abcde") is "abc", and
        // dropLast(7, "abcde") clamps -2 to 0 and gives "".
        return take(Math.max(text.length() - count, 0), text);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // regionMatches answers false rather than throwing when the prefix is longer than the
        // text, and an empty prefix always matches.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        // When the suffix is longer than the text, the start offset is negative and regionMatches
        // answers false. For "lyrics.ttml" and ".TTML" with ignoreCase, the compared region starts
        // at 11 - 5 = 6.
        return text.regionMatches(ignoreCase, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** Replaces every occurrence of oldValue, matched case-sensitively. */
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    public static boolean contains(CharSequence text, char ch) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ch) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        // Mask 0 keeps startIndex 0 and the given ignoreCase, so the whole text is searched.
        return indexOf(text, other.toString(), 0, ignoreCase, 0) >= 0;
    }

    /** Whether other[0, length) equals text[offset, offset + length). */
    public static boolean regionMatchesAt(CharSequence other, CharSequence text, int offset, int length, boolean ignoreCase) {
        // Parameter order is other first, then text. An out-of-range offset or length, or an other
        // shorter than length, answers false instead of throwing.
        if (offset < 0 || length < 0 || offset > text.length() - length || length > other.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char a = other.charAt(i);
            char b = text.charAt(offset + i);
            // With ignoreCase a pair matches when either their upper-case or their lower-case
            // forms agree, which covers letters whose case mapping is not one-to-one.
            if (a != b && !(ignoreCase && (Character.toUpperCase(a) == Character.toUpperCase(b)
                    || Character.toLowerCase(a) == Character.toLowerCase(b)))) {
                return false;
            }
        }
        return true;
    }

    /** indexOf with defaults: mask bit 2 leaves startIndex at 0, bit 4 leaves ignoreCase off. */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaults) {
        // Set bits override the passed values. For example, indexOf(text, "a", 5, true, 6)
        // searches from 0 case-sensitively, because 6 = 2 | 4.
        if ((defaults & 2) != 0) {
            startIndex = 0;
        }
        if ((defaults & 4) != 0) {
            ignoreCase = false;
        }
        // A case-sensitive search on a real String goes to String.indexOf. Every other case scans
        // each start from max(startIndex, 0) up to the last start where other still fits, using
        // regionMatchesAt.
        if (!ignoreCase && text instanceof String) {
            return ((String) text).indexOf(other, startIndex);
        }
        for (int i = Math.max(startIndex, 0); i <= text.length() - other.length(); i++) {
            if (regionMatchesAt(other, text, i, other.length(), ignoreCase)) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        // This returns the first index at or after startIndex (a negative start counts as 0) that
        // holds any of chars. With ignoreCase it uses the same upper/lower rule as
        // regionMatchesAt. An empty chars array always answers -1.
        for (int i = Math.max(startIndex, 0); i < text.length(); i++) {
            char ch = text.charAt(i);
            for (char candidate : chars) {
                if (ch == candidate || (ignoreCase && (Character.toUpperCase(ch) == Character.toUpperCase(candidate)
                        || Character.toLowerCase(ch) == Character.toLowerCase(candidate)))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The lines of the text, split at \r\n, \n and \r; the line breaks are dropped. */
    public static List lines(CharSequence text) {
        ArrayList result = new ArrayList();
        LineSplitIterator iterator = new LineSplitIterator(text);
        // Lines are added in the order the iterator yields them.
        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        return result;
    }

    public static List splitLines(CharSequence text) {
        // This gives the same result as lines.
        return lines(text);
    }

    /** Splits at every one of the delimiters; empty parts are kept. */
    public static List split(CharSequence text, char[] delimiters) {
        // Example: "a,,b," with ',' gives ["a", "", "b", ""]. Adjacent and trailing delimiters
        // yield empty parts, and the text after the last delimiter is always added, so empty text
        // gives [""].
        ArrayList result = new ArrayList();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (new String(delimiters).indexOf(text.charAt(i)) >= 0) {
                result.add(text.subSequence(start, i).toString());
                start = i + 1;
            }
        }
        result.add(text.subSequence(start, text.length()).toString());
        return result;
    }

    public static List splitLines(CharSequence text, char[] delimiters) {
        // Despite the name, this splits at the given delimiters through split, not at line breaks.
        return split(text, delimiters);
    }

    /** The text as a long; a text that is no number throws NumberFormatException. */
    public static long parseLong(String text) {
        return Long.parseLong(text);
    }

    public static Long toLongOrNull(String text) {
        // Null and empty text answer null without an attempt to parse.
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // Non-numbers and values outside the long range, such as "9223372036854775808", throw
            // NumberFormatException here and come back as null.
            return Long.valueOf(Long.parseLong(text));
        } catch (NumberFormatException notANumber) {
            return null;
        }
    }
}

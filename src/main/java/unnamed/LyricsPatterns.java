/*
 * Static patterns plus one stateless helper. The patterns are built once when the class loads, and
 * dominantScript reads nothing but its arguments.
 */
package unnamed;

import java.util.List;

/**
 * Patterns and script detection used when an LRCLIB text carries its translation as a second line
 * under the same time tag (LyricsProvider.fetchLrclib).
 */
public abstract class LyricsPatterns {
    /** Any LRC time tag; a line is split only when it holds exactly one. */
    public static final TextPattern linePattern = new TextPattern("\\[(\\d{1,3}):(\\d{1,2})(?:[.:]\\d{1,6})?]");
    /**
     * A whole line with one leading time tag. Groups: 1 minutes, 2 seconds, 3 fraction digits
     * (empty when there is no fraction), 4 the text.
     */
    public static final TextPattern timedLinePattern = new TextPattern("^\\s*\\[(\\d{1,3}):(\\d{1,2})[.:]?((?<=[.:])\\d{1,6}|)](.*)$");
    /** Credit lines such as "Composer: ..." that are not lyrics. */
    public static final TextPattern metadataFilter = new TextPattern("^\\s*(?:\u4f5c\u8bcd|\u4f5c\u8a5e|\u586b\u8bcd|\u4f5c\u66f2|\u7f16\u66f2|\u7de8\u66f2|\u8bd1\u8bcd|\u7ffb\u8bd1|\u7ffb\u8a33|\u5236\u4f5c\u4eba|\u76d1\u5236|\u76e3\u88fd|\u6df7\u97f3|\u5f55\u97f3|\uc791\uc0ac|\uc791\uace1|\ud3b8\uace1|\ubc88\uc5ed|(?i:lyrics?|lyricist|composer|composition|arranger|translation|translator|producer|written by|music))\\s*[:\uff1a]");
    /** Lines made only of punctuation, symbols and spaces. */
    public static final TextPattern symbolFilter = new TextPattern("^[\\p{P}\\p{S}\\s]+$");
    /** Runs of anything but letters and digits, replaced by one space before two lines are compared. */
    public static final TextPattern normalizer = new TextPattern("[^\\p{L}\\p{N}]+");

    /**
     * The script that most letters of texts are written in, or null when there are fewer than
     * minLetters letters or no script holds at least 60 percent of them. Kana makes Han letters
     * count as Japanese, since Japanese mixes both.
     */
    public static ScriptType dominantScript(List texts, int minLetters) {
        // One counter per ScriptType, indexed by ordinal.
        int[] counts = new int[ScriptType.values().length];
        int kana = 0;
        int total = 0;
        for (Object item : texts) {
            String text = (String) item;
            // Steps by code point, so a letter outside the Basic Multilingual Plane counts once,
            // not as two surrogate chars.
            for (int i = 0; i < text.length(); ) {
                int codePoint = text.codePointAt(i);
                i += Character.charCount(codePoint);
                // Digits, spaces and punctuation are skipped and do not add to total.
                if (!Character.isLetter(codePoint)) {
                    continue;
                }
                ScriptType script;
                switch (Character.UnicodeScript.of(codePoint)) {
                    case HIRAGANA:
                    case KATAKANA:
                        kana++;
                        script = ScriptType.JAPANESE;
                        break;
                    case HAN: script = ScriptType.HAN; break;
                    case HANGUL: script = ScriptType.HANGUL; break;
                    case LATIN: script = ScriptType.LATIN; break;
                    case CYRILLIC: script = ScriptType.CYRILLIC; break;
                    case ARABIC: script = ScriptType.ARABIC; break;
                    case DEVANAGARI: script = ScriptType.DEVANAGARI; break;
                    case GREEK: script = ScriptType.GREEK; break;
                    case HEBREW: script = ScriptType.HEBREW; break;
                    case THAI: script = ScriptType.THAI; break;
                    default: script = null; break;
                }
                // Letters of unlisted scripts still raise total, so they lower the share of every
                // listed script.
                total++;
                if (script != null) {
                    counts[script.ordinal()]++;
                }
            }
        }
        // The total == 0 test returns null for empty input even when minLetters is 0 or less.
        if (total < minLetters || total == 0) {
            return null;
        }
        // Example: 4 kana and 6 Han letters out of 10 give JAPANESE a count of 10. The same 6 Han
        // letters with no kana stay as HAN 6.
        if (kana > 0) {
            counts[ScriptType.JAPANESE.ordinal()] += counts[ScriptType.HAN.ordinal()];
            counts[ScriptType.HAN.ordinal()] = 0;
        }
        ScriptType best = null;
        int bestCount = 0;
        for (ScriptType script : ScriptType.values()) {
            // The strict > keeps the earliest ScriptType in declaration order on a tie, and a
            // script with 0 letters is never chosen.
            if (counts[script.ordinal()] > bestCount) {
                best = script;
                bestCount = counts[script.ordinal()];
            }
        }
        // Integer form of bestCount / total >= 0.6. For example, 6 of 10 passes, but 5 of 9 gives
        // 50 < 54 and returns null.
        return bestCount * 10 >= total * 6 ? best : null;
    }
}

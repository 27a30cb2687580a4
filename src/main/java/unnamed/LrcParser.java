/*
 * Parses LRC lyric text into timed entries. parseLyrics cuts the whole text at each [mm:ss.xx]
 * line tag into KeyedText entries. parseLine turns one line carrying <mm:ss.xx> word tags into a
 * RawLine of word and time pairs. Both share parseTimestamp to convert a match into milliseconds.
 * The other helpers normalize, join and format text, and the only state is the four compiled
 * patterns.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LrcParser {
    /**
     * Group 1 is minutes, group 2 seconds and optional group 3 a fraction of up to three digits
     * after '.' or ':', so both "[1:05]" and "[01:05.123]" match.
     */
    public static final TextPattern LINE_TIME_PATTERN = new TextPattern("\\[(\\d{1,2}):(\\d{2})(?:[.:](\\d{1,3}))?]");
    /**
     * Same groups as the line tag but in angle brackets, marking when each word starts, e.g.
     * "<00:12.5>".
     */
    public static final TextPattern WORD_TIME_PATTERN = new TextPattern("<(\\d{1,2}):(\\d{2})(?:[.:](\\d{1,3}))?>");
    /**
     * Key tags start with a letter, followed by letters, digits, '_' or '-', then a colon and any
     * value, e.g. "[ti:Title]".
     */
    public static final TextPattern METADATA_PATTERN = new TextPattern("\\[[A-Za-z][A-Za-z0-9_\\-]*:.*]");
    public static final TextPattern WHITESPACE_PATTERN = new TextPattern("\\s+");

    /**
     * Builds a lazy chain over source of two Joiner mappings, a TransformingIterable with a
     * predicate built from currentLyric, and a final UiCommand mapping, then drains it once. No
     * match gives the shared EmptyItems instance and one match a list from Iterables.listOf, so
     * callers should not assume an ArrayList.
     */
    public static final List wrapLines(String currentLyric, List source) {
        source.getClass();
        IterableSequence sequence = new IterableSequence(source, (byte) 1);
        Joiner firstMapper = new Joiner((byte) 2);
        MappedSequence mapped = new MappedSequence(sequence, firstMapper, (byte) 1);
        Joiner secondMapper = new Joiner((byte) 3);
        MappedSequence remapped = new MappedSequence(mapped, secondMapper, (byte) 1);
        FilterPredicate predicate = new FilterPredicate(currentLyric, (byte) 3);
        TransformingIterable filtered = new TransformingIterable(remapped, true, predicate);
        UiCommand keySelector = new UiCommand((byte) 23);
        Iterator iterator = new MappedSequence(filtered, keySelector, (byte) 2).iterator();
        List result;
        if (!iterator.hasNext()) {
            result = EmptyItems.INSTANCE;
        } else {
            Object first = iterator.next();
            if (!iterator.hasNext()) {
                result = Iterables.listOf(first);
            } else {
                ArrayList collected = new ArrayList();
                collected.add(first);
                while (iterator.hasNext()) {
                    collected.add(iterator.next());
                }
                result = collected;
            }
        }
        return result;
    }

    /**
     * Minutes are not wrapped at 60 and centiseconds are truncated. Example: 83456 gives 1 minute,
     * 23456 % 60000 / 1000 = 23 seconds and 456 / 10 = 45, so "01:23.45".
     */
    public static final String formatTimestamp(long millis) {
        long minutes = (millis / 60_000L);
        long seconds = ((millis % 60_000L) / 1000L);
        long centiseconds = ((millis % 1000L) / 10L);
        return String.format(Locale.ROOT, "%02d:%02d.%02d", minutes, seconds, centiseconds);
    }

    /**
     * Lines are trimmed and blank ones dropped, but suffix entries are appended unchanged, then
     * everything is joined with "\n".
     */
    public static final String joinLines(List lines, ArrayList suffix) {
        ArrayList cleaned = new ArrayList(Iterables.collectionSizeOrDefault(lines));
        for (Object line : lines) {
            String cleanedLine = TextUtils2.trim((String) line).toString();
            cleaned.add(cleanedLine);
        }
        List nonBlank = new ArrayList();
        for (Object line : cleaned) {
            boolean isBlank = TextUtils2.isBlank((String) line);
            if (!isBlank) nonBlank.add(line);
        }
        List combined = Iterables.plus(nonBlank, suffix);
        return Iterables.joinToString(combined, "\n", null, 62);
    }

    /**
     * Both " / " with spaces and the full-width slash become line breaks, while a plain "/"
     * without spaces is kept. Each resulting line is mapped through Joiner(1) and rejoined with
     * "\n" before a final trim.
     */
    public static final String normalizeText(String raw) {
        String converted = Iterables.joinToString(
                TextUtils2.lines(
                        TextUtils2.replace(
                                TextUtils2.replace(raw, " / ", "\n"),
                                "／", "\n"
                        )
                ),
                "\n",
                new Joiner((byte) 1),
                30
        );
        return TextUtils2.trim(converted).toString();
    }

    /**
     * Returns null unless the line has a valid line tag and at least one word tag with non-blank
     * text timed at or after the line start.
     */
    public static final RawLine parseLine(String line) {
        TextPattern linePattern = LrcParser.LINE_TIME_PATTERN;
        Matcher matcher = ((Pattern) linePattern.value).matcher(line);
        matcher.getClass();
        // Only the first line tag sets the start time, but the replace below strips every line tag
        // from the text.
        RegexMatchResult timestampResult = !matcher.find(0) ? null : new RegexMatchResult(matcher, line);

        if (timestampResult == null) {
            return null;
        }

        // Parse the line start timestamp
        Long parsedLineTime = parseTimestamp(timestampResult);
        if (parsedLineTime == null) {
            return null;
        }

        long lineStartTime = parsedLineTime.longValue();
        String textWithoutTime = linePattern.replace(line, "");
        String cleaned = TextUtils2.trim(textWithoutTime).toString();

        // Find all word-level timestamps
        TextPattern wordPattern = LrcParser.WORD_TIME_PATTERN;
        // Word-tag positions refer to cleaned, which is why all substrings below are taken from
        // cleaned and not from line.
        List wordMatches = SequenceUtils.toList(TextPattern.findAll(wordPattern, cleaned));

        if (wordMatches.isEmpty()) {
            return null;
        }

        ArrayList words = new ArrayList();
        int index = 0;
        for (Object matchObj : wordMatches) {
            // i is the index of the following match, used to find where the current word ends.
            int i = index + 1;
            if (index < 0) {
                Iterables.throwIndexOverflow();
                throw null;
            }
            RegexMatchResult match = (RegexMatchResult) matchObj;

            ValuePair wordObj = null;
            Long wordTime = parseTimestamp(match);
            if (wordTime != null) {
                // currentRange().last is treated as inclusive, so +1 is the first char after '>'. The
                // word runs up to the start of the next word tag, or to the end of the text.
                int wordStartIndex = match.currentRange().last + 1;

                RegexMatchResult nextMatch = (RegexMatchResult) Iterables.getOrNull(wordMatches, i);
                int wordEndIndex;
                if (nextMatch != null) {
                    IndexRange nextRange = nextMatch.currentRange();
                    if (nextRange != null) {
                        wordEndIndex = nextRange.first;
                    } else {
                        wordEndIndex = cleaned.length();
                    }
                } else {
                    wordEndIndex = cleaned.length();
                }

                // Text before the first word tag is never part of any word, and word text is not
                // trimmed. Example: "<00:01.00>Hello <00:01.50>world" gives "Hello " at 1000 and
                // "world" at 1500.
                if (wordStartIndex <= wordEndIndex && wordStartIndex <= cleaned.length()) {
                    String wordText = wordPattern.replace(cleaned.substring(wordStartIndex, wordEndIndex), "");
                    boolean isBlank = TextUtils2.isBlank(wordText);
                    wordObj = null;
                    if (!isBlank) {
                        wordObj = new ValuePair(wordText, wordTime);
                    }
                } else {
                    wordObj = null;
                }
            }

            if (wordObj != null) {
                words.add(wordObj);
            }
            index = i;
        }

        // Filter out words that come before the line start time
        List filteredWords = new ArrayList();
        for (Object wordObj : words) {
            long wordTimeVal = ((Number) ((ValuePair) wordObj).second).longValue();
            // Words timed before the line start are dropped, e.g. <00:01.50> on a line tagged
            // [00:02.00].
            if (wordTimeVal >= lineStartTime) {
                filteredWords.add(wordObj);
            }
        }

        // A line whose words were all dropped counts as unparseable, the same as having none.
        if (filteredWords.isEmpty()) {
            return null;
        }

        return new RawLine(lineStartTime, filteredWords);
    }

    /**
     * Returns null for a missing or non-numeric minutes or seconds group and for seconds of 60 or
     * more. A missing fraction counts as zero.
     */
    public static final Long parseTimestamp(RegexMatchResult matchResult) {
        String minutesGroup = (String) Iterables.getOrNull(matchResult.groups(), 1);
        if (minutesGroup == null) {
            return null;
        }
        Long minutes = TextUtils2.toLongOrNull(minutesGroup);
        if (minutes == null) {
            return null;
        }
        long minutesLong = minutes.longValue();

        String secondsGroup = (String) Iterables.getOrNull(matchResult.groups(), 2);
        if (secondsGroup == null) {
            return null;
        }
        Long seconds = TextUtils2.toLongOrNull(secondsGroup);
        if (seconds == null) {
            return null;
        }
        long secondsLong = seconds.longValue();

        if (secondsLong >= 60L) {
            return null;
        }

        String fractionGroup = (String) Iterables.getOrNull(matchResult.groups(), 3);
        if (fractionGroup == null) {
            fractionGroup = "";
        }

        Long millis;
        // One fraction digit means tenths and two mean hundredths, so ".5" gives 500 and ".45"
        // gives 450. Longer fractions use their first three digits as milliseconds.
        switch (fractionGroup.length()) {
            case 0:
                millis = 0L;
                break;
            case 1:
                Long value1 = TextUtils2.toLongOrNull(fractionGroup);
                if (value1 == null) {
                    return null;
                }
                long fraction1 = value1.longValue() * 100L;
                millis = fraction1;
                break;
            case 2:
                Long value2 = TextUtils2.toLongOrNull(fractionGroup);
                if (value2 == null) {
                    return null;
                }
                long fraction2 = value2.longValue() * 10L;
                millis = fraction2;
                break;
            default:
                Long value3 = TextUtils2.toLongOrNull(TextUtils2.take(3, fractionGroup));
                if (value3 == null) {
                    return null;
                }
                millis = value3.longValue();
        }

        // Example: "01:23.45" gives 60000 + 23000 + 450 = 83450.
        return minutesLong * 60_000L + secondsLong * 1_000L + millis.longValue();
    }

    /**
     * The text after each line tag, up to the next tag or the end, becomes that tag's lyric after
     * normalizeText. Anything between tags, metadata-looking lines included, therefore belongs to
     * the preceding line. Entries keep the order of appearance and are not sorted by time.
     */
    public static final List parseLyrics(String lrcContent) {
        List timestampStripped = SequenceUtils.toList(TextPattern.findAll(LrcParser.LINE_TIME_PATTERN, lrcContent));

        // Content without any line tag yields the shared empty list.
        if (timestampStripped.isEmpty()) {
            return EmptyItems.INSTANCE;
        }

        ArrayList result = new ArrayList();
        ArrayList pendingTimestamps = new ArrayList();
        int index = 0;

        Iterator iterator = timestampStripped.iterator();
        while (iterator.hasNext()) {
            Object matchObj = iterator.next();
            int i = index + 1;
            if (index < 0) {
                Iterables.throwIndexOverflow();
                throw null;
            }

            RegexMatchResult match = (RegexMatchResult) matchObj;
            // Tags followed by blank text stay pending and share the next non-blank text, so
            // "[00:01.00][00:05.00]Hello" yields two "Hello" entries.
            pendingTimestamps.add(match);

            int lineStartIndex = match.currentRange().last + 1;

            RegexMatchResult nextMatch = (RegexMatchResult) Iterables.getOrNull(timestampStripped, i);
            int lineEndIndex;
            if (nextMatch != null) {
                IndexRange nextRange = nextMatch.currentRange();
                if (nextRange != null) {
                    lineEndIndex = nextRange.first;
                } else {
                    lineEndIndex = lrcContent.length();
                }
            } else {
                lineEndIndex = lrcContent.length();
            }

            // Text between this timestamp and the next one
            if (lineStartIndex <= lineEndIndex) {
                // Trimming here and inside normalizeText keeps the newline that ends each LRC line
                // out of the lyric.
                String rawLineText = TextUtils2.trim(lrcContent.substring(lineStartIndex, lineEndIndex)).toString();
                String normalizedText = normalizeText(rawLineText);

                boolean isBlank = TextUtils2.isBlank(normalizedText);
                if (!isBlank) {
                    // Associate all pending timestamps with this line's text
                    Iterator matchIterator = pendingTimestamps.iterator();
                    while (matchIterator.hasNext()) {
                        RegexMatchResult pendingMatch = (RegexMatchResult) matchIterator.next();
                        Long parsedTime = parseTimestamp(pendingMatch);

                        Object lyricEntry;
                        if (parsedTime != null) {
                            long timestamp = parsedTime.longValue();
                            lyricEntry = new KeyedText(timestamp, normalizedText);
                        } else {
                            lyricEntry = null;
                        }

                        if (lyricEntry != null) {
                            result.add(lyricEntry);
                        }
                    }
                    // Trailing tags with no text after them are never cleared and produce no
                    // entries.
                    pendingTimestamps.clear();
                }
            }

            index = i;
        }

        return result;
    }
}

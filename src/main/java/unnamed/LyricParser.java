/*
 * Turns lyric text with bracketed time tags into a list of LyricLine entries ordered for playback.
 * parseLyrics reads the input line by line and hands each line to parseTimeTaggedLine. That method
 * cuts the line at its time tags, splits the text after each tag into a main text and a
 * translation, and passes the tags to emitTimedLines, which converts them to milliseconds.
 * Untagged lines that look like metadata are gathered into one entry at time 0, placed first. On
 * request, parseLyrics then merges entries that share a time into one line, using addUniqueNames
 * to build a de-duplicated translation.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Parses lyric markup into {@linkplain LyricLine timed attachments}. */
public abstract class LyricParser {
    /** A time tag such as {@code [mm:ss]}, {@code [mm:ss.xx]} or {@code [mm:ss:xxx]}. */
    public static final TextPattern timeTagPattern = new TextPattern("\\[(\\d{1,2}):(\\d{2})(?:[.:](\\d{1,3}))?]");
    /** A whole-line metadata tag such as {@code [ar:...]}. */
    public static final TextPattern metaTagPattern = new TextPattern("\\[[A-Za-z][A-Za-z0-9_\\-]*:.*]");
    /** Separator between parts written on a single line. */
    public static final TextPattern separatorPattern = new TextPattern("\\s+/\\s+|\uff0f");
    /** A line that starts with a slash and carries only a secondary text. */
    public static final TextPattern creditPattern = new TextPattern("^[\uff0f/]\\s+(.+)$");
    /** A short label followed by a colon. */
    public static final TextPattern labelPattern = new TextPattern("^[^\\n]{1,32}\\s*[:\uff1a]");
    /** Credit labels (lyricist, composer, arranger, translator, producer, ...) followed by a colon. */
    public static final TextPattern staffCreditPattern = new TextPattern("^(?:\u4f5c\u8bcd|\u4f5c\u8a5e|\u586b\u8bcd|\u4f5c\u66f2|\u7f16\u66f2|\u7de8\u66f2|\u8bd1\u8bcd|\u7ffb\u8bd1|\u7ffb\u8a33|\u4f5c\u8bcd\u4eba|\u4f5c\u8a5e\u5bb6|\u4f5c\u66f2\u4eba|\u5236\u4f5c\u4eba|\u76d1\u5236|\u76e3\u88fd|\uc791\uc0ac|\uc791\uace1|\ud3b8\uace1|\ubc88\uc5ed|(?i:lyrics?|lyricist|composer|composition|arranger|translation|translator|producer))\\s*[:\uff1a]");

    /** Joins the non-blank trimmed lines of the given text with {@code " / "}. */
    public static final String joinNames(String raw) {
        // A null input is read as empty text, which leaves nothing after the blank filter below.
        Iterable normalized = TextUtils2.splitLines(raw == null ? "" : raw);
        ArrayList destination = new ArrayList<>(Iterables.collectionSizeOrDefault(normalized));

        for (String string : (Iterable<String>) normalized) {
            // Each line is trimmed before the blank check, so whitespace-only lines vanish and
            // kept names carry no surrounding spaces.
            destination.add(TextUtils2.trim(string).toString());
        }

        ArrayList filtered = new ArrayList<>();

        for (Object o : destination) {
            if (!TextUtils2.isBlank((String) o)) {
                filtered.add(o);
            }
        }

        // Example: "x\n  \n y " yields "x / y".
        return Iterables.joinToString(filtered, " / ", null, 62);
    }

    /** Adds every non-blank line of {@code raw} that differs from {@code canonical} and is not yet in {@code seen}. */
    public static final void addUniqueNames(String canonical, ArrayList seen, String raw) {
        // Uses the same split, trim and blank filter as joinNames; a null input contributes
        // nothing.
        Iterable normalized = TextUtils2.splitLines(raw == null ? "" : raw);
        ArrayList destination = new ArrayList<>(Iterables.collectionSizeOrDefault(normalized));

        for (String string : (Iterable<String>) normalized) {
            destination.add(TextUtils2.trim(string).toString());
        }

        ArrayList filtered = new ArrayList<>();

        for (Object o : destination) {
            if (!TextUtils2.isBlank((String) o)) {
                filtered.add(o);
            }
        }

        ArrayList uniqueAndNotCanonical = new ArrayList<>();

        // Compares exactly with the already trimmed canonical text, so a line that repeats the
        // main text is not echoed into the translation.
        for (Object o : filtered) {
            if (!LyricsUiHelpers.objectsEqual((String) o, canonical)) {
                uniqueAndNotCanonical.add(o);
            }
        }

        // seen works as an ordered set shared across calls: it keeps first-seen order and skips
        // names already present. Example: canonical "Hi", seen ["Salut"] and raw "Salut\nHola\nHi"
        // leave seen as ["Salut", "Hola"].
        for (Object element : uniqueAndNotCanonical) {
            String name = (String) element;
            if (!seen.contains(name)) {
                seen.add(name);
            }
        }
    }

    /**
     * Attempts to parse {@linkplain LyricLine}s from the given lyric markup.
     */
    public static final AbstractList parseLyrics(String raw, boolean mergeDuplicateTimes) {
        // timed collects the entries from every tagged line, and meta collects the trimmed
        // metadata lines in input order.
        ArrayList timed = new ArrayList<>();
        ArrayList meta = new ArrayList<>();

        LineSplitIterator lines = new LineSplitIterator(raw);
        while (lines.hasNext()) {
            String line = (String) lines.next();
            // A line that yields any timed entry is consumed here and is never tested as metadata.
            Collection parsedLine = parseTimeTaggedLine(line);
            if (!parsedLine.isEmpty()) {
                Iterables.addAll(timed, parsedLine);
                continue;
            }

            String maybeMetaTag = TextUtils2.trim(line).toString();
            // Lines that are neither timed nor metadata, such as plain text or blank lines, are
            // dropped.
            if (metaTagPattern.matches(maybeMetaTag)) {
                meta.add(maybeMetaTag);
            }
        }

        // 不论有没成功解析出行, 尝试加上meta
        ArrayBackedList2 attachments = AppHelpers.newDefaultBuffer();
        // All metadata lines become one entry at time 0, joined by newlines. It is added before
        // the sorted timed entries so it leads the list, and it is added even when no timed line
        // was parsed.
        LyricLine merged;
        if (meta.isEmpty()) {
            merged = null;
        } else {
            merged = new LyricLine(0L, Iterables.joinToString(meta, "\n", null, 62), null, 4);
        }
        if (merged != null) {
            attachments.add(merged);
        }

        // The merge pass below only groups neighbouring entries with equal timeMs, so it depends
        // on this sort placing equal times next to each other.
        attachments.addAll(Iterables.sortedWith(timed, new SortKeyComparator((byte) 2)));
        ArrayBackedList2 ordered = AppHelpers.ensureNonEmpty(attachments);

        // Without merging, entries that share a time stay as separate entries.
        if (!mergeDuplicateTimes) {
            return ordered;
        }

        // Zero or one entry leaves nothing to merge.
        if (ordered.computeSize() <= 1) {
            return ordered;
        }

        ArrayList synthesized = new ArrayList<>();
        int endExclusive;

        // Each pass takes the longest run of consecutive entries with the same timeMs, [index,
        // endExclusive), and the loop then jumps to the start of the next run.
        for (int index = 0; index < ordered.computeSize(); index = endExclusive) {
            long timeMillis = ((LyricLine) ordered.get(index)).timeMs;

            // The loop body is empty: the loop only moves endExclusive past the entries that share
            // the time.
            for (endExclusive = index + 1; endExclusive < ordered.computeSize() && ((LyricLine) ordered.get(endExclusive)).timeMs == timeMillis; ++endExclusive) {
            }

            List bucket = ordered.subList(index, endExclusive);

            // A run of one entry is copied through unchanged.
            if (((ArrayBackedList) bucket).computeSize() != 1) {
                ArrayList contentCandidates = new ArrayList<>();
                OffsetArrayList bucketView = (OffsetArrayList) bucket;
                IndexedListIterator it = (IndexedListIterator) bucketView.listIterator(0);

                while (it.hasNext()) {
                    Object o = it.next();
                    LyricLine candidate = (LyricLine) o;
                    // A candidate is a non-metadata entry whose text is not blank and does not
                    // begin with a short "label:" prefix; blank and label-like lines stay out of
                    // the merge.
                    if (!candidate.isMeta && !TextUtils2.isBlank(candidate.text) && !labelPattern.containsMatchIn(TextUtils2.trim(candidate.text).toString())) {
                        contentCandidates.add(o);
                    }
                }

                // With at most one content candidate, the run is kept as it is.
                if (contentCandidates.size() > 1) {
                    LyricLine synthesizedLineRaw;
                    if (contentCandidates.size() == 1) {
                        synthesizedLineRaw = (LyricLine) Iterables.single(contentCandidates);
                    } else {
                        // The first candidate's trimmed text becomes the merged text. The other
                        // candidates' texts and every candidate's translation supply the merged
                        // translation.
                        String canonical = TextUtils2.trim(((LyricLine) Iterables.first(contentCandidates)).text).toString();
                        ArrayList nameSeen = new ArrayList<>();
                        // The first candidate's own translation goes in first, so its lines lead
                        // the result, followed by each later candidate's text and then its
                        // translation.
                        addUniqueNames(canonical, nameSeen, ((LyricLine) Iterables.first(contentCandidates)).translation);

                        for (LyricLine candidate : (List<LyricLine>) Iterables.tail(contentCandidates)) {
                            addUniqueNames(canonical, nameSeen, candidate.text);
                            addUniqueNames(canonical, nameSeen, candidate.translation);
                        }

                        LyricLine base = (LyricLine) Iterables.first(contentCandidates);
                        String groupTrn;
                        // An empty list gives a null translation rather than an empty string.
                        ArrayList arrayList = nameSeen.isEmpty() ? null : nameSeen;
                        if (arrayList != null) {
                            groupTrn = Iterables.joinToString(arrayList, "\n", null, 62);
                        } else {
                            groupTrn = null;
                        }

                        // Example: at 12000 ms, "Hello", "Bonjour" and "Hello" give the text
                        // "Hello" and the translation "Bonjour", because the repeated "Hello"
                        // equals the canonical text.
                        synthesizedLineRaw = LyricLine.copy(base, canonical, groupTrn, 9);
                    }

                    // The run is rebuilt in its original order: meta, blank and label-like entries
                    // keep their places, the first content entry is replaced by the merged line,
                    // and later content entries are dropped.
                    ArrayBackedList2 rebuilt = AppHelpers.newDefaultBuffer();
                    IndexedListIterator itr = (IndexedListIterator) bucketView.listIterator(0);
                    boolean inserted = false;

                    while (itr.hasNext()) {
                        LyricLine candidate = (LyricLine) itr.next();
                        if (candidate.isMeta || TextUtils2.isBlank(candidate.text) || labelPattern.containsMatchIn(TextUtils2.trim(candidate.text).toString())) {
                            rebuilt.add(candidate);
                        } else if (!inserted) {
                            rebuilt.add(synthesizedLineRaw);
                            inserted = true;
                        }
                    }

                    bucket = AppHelpers.ensureNonEmpty(rebuilt);
                }
            }

            // Runs are appended in order, so the result keeps the sorted order with at most one
            // content line per run.
            Iterables.addAll(synthesized, bucket);
        }

        return synthesized;
    }

    /** Parses all time tags of one line; returns an empty list when the line carries none. */
    public static final List parseTimeTaggedLine(String line) {
        // A blank line returns the empty result at the end without scanning for tags.
        String trimmed = TextUtils2.trim(line).toString();
        if (!TextUtils2.isBlank(trimmed)) {
            List tags = SequenceUtils.toList(TextPattern.findAll(timeTagPattern, trimmed));
            if (!tags.isEmpty()) {
                ArrayList parsed = new ArrayList<>();
                // pending holds the tags seen since the last emission, so consecutive tags with no
                // text between them share the next text found.
                ArrayList pending = new ArrayList<>();
                int index = 0;

                for (Object o : tags) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        Iterables.throwIndexOverflow();
                        throw null;
                    }

                    RegexMatchResult tag = (RegexMatchResult) o;
                    pending.add(tag);
                    RegexMatchResult nextTag = (RegexMatchResult) Iterables.getOrNull(tags, nextIndex);
                    // timeTagEnd is the first index after the tag, where this tag's text begins.
                    int timeTagEnd = tag.currentRange().last + 1;

                    IndexRange nextRange;
                    int segmentEnd;
                    // A tag's segment runs to the start of the next tag, or to the end of the line
                    // for the last tag; text before the first tag is never read.
                    if (nextTag != null && (nextRange = nextTag.currentRange()) != null) {
                        segmentEnd = nextRange.first;
                    } else {
                        segmentEnd = trimmed.length();
                    }

                    String rawString;
                    if (timeTagEnd > segmentEnd) {
                        rawString = "";
                    } else {
                        rawString = TextUtils2.trim(trimmed.substring(timeTagEnd, segmentEnd)).toString();
                    }

                    // A blank segment emits nothing and leaves its tag pending. Example:
                    // "[00:01][00:05]Hi" gives two entries, at 1000 ms and 5000 ms, both with the
                    // text "Hi".
                    if (!TextUtils2.isBlank(rawString)) {
                        String lineReplacement = TextUtils2.trim(Iterables.joinToString(TextUtils2.splitLines(rawString), "\n", new TextFunctions((byte) 1), 30)).toString();
                        String content = TextUtils2.trim(lineReplacement).toString();
                        // A segment that starts with an ASCII or fullwidth slash followed by
                        // whitespace is translation-only: its text is empty and its pieces become
                        // the translation.
                        RegexMatchResult creditedLine = creditPattern.matchFirst(content);
                        ValuePair timed;

                        if (creditedLine != null) {
                            // Group 1 is everything after the slash. Splitting on a
                            // whitespace-surrounded " / " or a fullwidth slash lets one line hold
                            // several translations, each trimmed and placed on its own line.
                            Iterable creditedRaw = separatorPattern.split((CharSequence) ((MatchGroupList) creditedLine.groups()).get(1));
                            ArrayList creditedListNew = new ArrayList<>(Iterables.collectionSizeOrDefault(creditedRaw));

                            for (String part : (Iterable<String>) creditedRaw) {
                                creditedListNew.add(TextUtils2.trim(part).toString());
                            }

                            ArrayList creditedLineList = new ArrayList<>();

                            for (Object part : creditedListNew) {
                                if (!TextUtils2.isBlank((String) part)) {
                                    creditedLineList.add(part);
                                }
                            }

                            String translation = Iterables.joinToString(creditedLineList, "\n", null, 62);
                            // A blank join gives a null translation.
                            timed = new ValuePair("", TextUtils2.isBlank(translation) ? null : translation);
                        } else {
                            Iterable sepRaw = TextUtils2.splitLines(lineReplacement);
                            ArrayList destSepLines = new ArrayList<>(Iterables.collectionSizeOrDefault(sepRaw));

                            for (String string : (Iterable<String>) sepRaw) {
                                destSepLines.add(TextUtils2.trim(string).toString());
                            }

                            ArrayList sepLines = new ArrayList<>();

                            for (Object part : destSepLines) {
                                if (!TextUtils2.isBlank((String) part)) {
                                    sepLines.add(part);
                                }
                            }

                            // A segment with a single non-blank line is split on the separator
                            // instead.
                            if (sepLines.size() <= 1) {
                                String single = TextUtils2.trim(lineReplacement).toString();
                                String singleTrimmed = TextUtils2.trim(single).toString();
                                ArrayList sepParts;

                                // A line with a short "label:" prefix is never split, so a credit
                                // such as "Vocals: x / y" stays whole.
                                if (!labelPattern.containsMatchIn(singleTrimmed)) {
                                    Iterable sepRawParts = separatorPattern.split(single);
                                    ArrayList destSepParts = new ArrayList<>(Iterables.collectionSizeOrDefault(sepRawParts));

                                    for (String string : (Iterable<String>) sepRawParts) {
                                        destSepParts.add(TextUtils2.trim(string).toString());
                                    }

                                    sepParts = new ArrayList<>();

                                    for (Object part : destSepParts) {
                                        if (!TextUtils2.isBlank((String) part)) {
                                            sepParts.add(part);
                                        }
                                    }

                                    // A single part means no separator was found, so the trimmed
                                    // segment becomes the text with no translation.
                                    if (sepParts.size() <= 1) {
                                        sepParts = null;
                                    }
                                } else {
                                    sepParts = null;
                                }

                                if (sepParts == null) {
                                    timed = new ValuePair(TextUtils2.trim(lineReplacement).toString(), null);
                                } else {
                                    // Example: "Hello / Bonjour / Hola" gives the text "Hello" and
                                    // the translation "Bonjour\nHola".
                                    timed = new ValuePair(Iterables.first(sepParts), Iterables.joinToString(Iterables.tail(sepParts), "\n", null, 62));
                                }
                            } else {
                                // With several non-blank lines, the first is the text and the
                                // rest, joined by newlines, form the translation, or null if that
                                // is blank.
                                Object firstLine = Iterables.first(sepLines);
                                String rest = Iterables.joinToString(Iterables.tail(sepLines), "\n", null, 62);
                                timed = new ValuePair(firstLine, TextUtils2.isBlank(rest) ? null : rest);
                            }
                        }

                        // Every pending tag, including earlier tags with blank segments, receives
                        // this text.
                        emitTimedLines(pending, parsed, (String) timed.first, (String) timed.second);
                    }

                    index = nextIndex;
                }

                // Tags left after the last text, as in "[00:01]Hi[00:03]", become entries with
                // empty text and no translation.
                emitTimedLines(pending, parsed, "", null);
                return parsed;
            }
        }
        // Returned for blank lines and for lines with no time tag; parseLyrics treats an empty
        // result as an untimed line.
        return EmptyItems.INSTANCE;
    }

    /** Turns every pending time tag into a line with the given text, then clears the pending tags. */
    public static final void emitTimedLines(ArrayList pending, ArrayList destination, String content, String translation) {
        for (Object o : pending) {
            RegexMatchResult matchResult = (RegexMatchResult) o;
            // Group 1 holds the minutes and group 2 the seconds. A tag with 60 or more seconds
            // produces no entry and is still cleared with the others.
            Long minutes = TextUtils2.toLongOrNull((String) ((MatchGroupList) matchResult.groups()).get(1));
            Long timeMillis = null;

            if (minutes != null) {
                Long seconds = TextUtils2.toLongOrNull((String) ((MatchGroupList) matchResult.groups()).get(2));
                if (seconds != null) {
                    long second = seconds;
                    if (second < 60L) {
                        // The optional fraction group may be absent; it is then read as empty and
                        // adds nothing.
                        String fracStr = (String) Iterables.getOrNull(matchResult.groups(), 3);
                        String fraction = fracStr == null ? "" : fracStr;
                        int fractionLength = fraction.length();
                        // The fraction is scaled by its digit count: one digit means tenths, two
                        // mean hundredths and three mean milliseconds.
                        long fracL = switch (fractionLength) {
                            case 0 -> 0L;
                            case 1 -> Long.parseLong(fraction) * 100L;
                            case 2 -> Long.parseLong(fraction) * 10L;
                            default -> Long.parseLong(TextUtils2.take(3, fraction));
                        };
                        // Example: [01:02.5] gives 62000 + 500 = 62500 ms, and [01:02.05] and
                        // [01:02:050] both give 62050 ms.
                        timeMillis = second * 1000L + minutes * 60000L + fracL;
                    }
                }
            }

            if (timeMillis != null) {
                LyricLine timed = new LyricLine(timeMillis, content, translation, 8);
                destination.add(timed);
            }
        }
        // Clearing the list lets the next segment start a fresh group of tags.
        pending.clear();
    }

    public static final String buildLineKey(LyricLine line) {
        String translation = line.translation;
        // A null translation becomes an empty string so that both parts always exist.
        String[] parts = {line.text, translation == null ? "" : translation};
        IterableSequence source = new IterableSequence(parts, (byte) 0);
        TextFunctions firstStep = new TextFunctions((byte) 2);
        MappedSequence firstPass = new MappedSequence(source, firstStep, (byte) 0);
        TextFunctions secondStep = new TextFunctions((byte) 3);
        MappedSequence secondPass = new MappedSequence(firstPass, secondStep, (byte) 2);
        TextFunctions keep = new TextFunctions((byte) 4);
        // The text and the translation, in that order, pass through two mapping steps and a
        // filter, and the remaining values are joined with newlines.
        return SequenceUtils.joinToString(new TransformingIterable(secondPass, true, keep), "\n");
    }

    public static final String normalizeText(String raw, String translation) {
        IterableSequence source = new IterableSequence(raw, (byte) 3);
        TextFunctions step = new TextFunctions((byte) 5);
        MappedSequence pass = new MappedSequence(source, step, (byte) 2);
        // The values from raw pass through one mapping step and a filter built from translation,
        // and the kept values are joined with newlines.
        FilterPredicate keep = new FilterPredicate(translation, (byte) 0);
        return SequenceUtils.joinToString(new TransformingIterable(pass, true, keep), "\n");
    }
}

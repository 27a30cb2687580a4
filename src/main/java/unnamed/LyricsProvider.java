/*
 * A LyricsProvider value picks one lyrics source by its kind byte, and fetchLyrics turns a
 * PlainLyricsSearchRequest into a LyricsProviderResult tagged with that source's id and display
 * name. The local kind reads stored lyrics directly. Each remote kind first awaits a fetch task
 * through AppUtils.awaitLookup, checking the cancellation token before and after the wait. It then
 * hands the response string to fetchLrclib, fetchMusixmatch or fetchNetease, which parse it with
 * Coroutines.fetchRemoteLyrics and throw for any failure other than NotFound. Errors are wrapped
 * as ErrorResult and passed through FloatingLyricsUtils.unwrapNativeError before conversion. When
 * LRCLIB supplies no separate translation, fetchLrclib also detects translated lines stacked under
 * the original's timestamp and moves them into their own text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;

public final class LyricsProvider {

    /**
     * Shared instances for kinds 0 to 3; any other byte passed to the constructor behaves like
     * NETEASE because fetchLyrics sends unknown kinds to its default branch.
     */
    public static final LyricsProvider LOCAL = new LyricsProvider((byte) 0);

    public static final LyricsProvider LRCLIB = new LyricsProvider((byte) 1);

    public static final LyricsProvider MUSIXMATCH = new LyricsProvider((byte) 2);

    public static final LyricsProvider NETEASE = new LyricsProvider((byte) 3);

    public final byte kind;

    public LyricsProvider(byte kind) {
        this.kind = kind;
    }

    /**
     * Returns a LyricsProviderResult, an ErrorResult, or null when the source has nothing. Every
     * throwable, cancellation included, is caught and returned as an ErrorResult rather than
     * thrown, so callers must check the returned type.
     */
    public final Object fetchLyrics(PlainLyricsSearchRequest request) {
        // No remote branch assigns this, so it remains null there and serves as their value when a
        // parser reports nothing found.
        Object result = null;
        // Kinds 0, 1 and 2 select local storage, LRCLIB and Musixmatch; every other kind,
        // including 3, falls to the NetEase branch.
        switch (this.kind) {
            case 0: {
                String artist = request.artist;
                LyricsLookup token = request.cancellationToken;
                try {
                    token.throwIfCancelled();
                    String localLyrics = LyricsStorage.readLocalLyrics(request.context, request.title, artist, request.durationMs);
                    if (localLyrics != null) {
                        // Checked again after the storage read so a lookup cancelled during the
                        // read yields an ErrorResult instead of lyrics.
                        token.throwIfCancelled();
                        // Local results pass 24 as the last argument, while all three remote
                        // branches pass 16; local lyrics carry no translation, hence the null.
                        result = new LyricsProviderResult("local", "Local lyrics", localLyrics, null, request.title, artist, request.album, request.durationMs, 24);
                    }
                } catch (Throwable error) {
                    result = new ErrorResult(error);
                }
                return result;
            }
            case 1: {
                String title = request.title;
                String artist = request.artist;
                String album = request.album;
                long durationMs = request.durationMs;
                LyricsLookup token = request.cancellationToken;

                Object lookupResult;
                try {
                    token.throwIfCancelled();
                    // LRCLIB and NetEase share LyricsFetchTask and differ only in its kind byte, 0
                    // here and 1 in the default branch; the awaited value is the raw response
                    // text.
                    String lrclibResponse = (String) AppUtils.awaitLookup(token, new LyricsFetchTask(title, artist, album, durationMs, (byte) 0));
                    token.throwIfCancelled();
                    // The request's durationMs becomes fetchLrclib's first argument, named
                    // playbackPositionMs there.
                    lookupResult = fetchLrclib(durationMs, lrclibResponse, title, artist, album);
                } catch (Throwable error) {
                    lookupResult = new ErrorResult(error);
                }

                // Whatever unwrapNativeError returns, an ErrorResult is returned as is, and any
                // other value is treated as the parsed result or null.
                Object unwrapped = FloatingLyricsUtils.unwrapNativeError(lookupResult, "lrclib", "LRCLIB");
                if (!(unwrapped instanceof ErrorResult)) {
                    // LRCLIB parsing reuses NeteasePlainLyricsResult, so both sources convert
                    // through the same field names.
                    NeteasePlainLyricsResult lrclib = (NeteasePlainLyricsResult) unwrapped;
                    unwrapped = lrclib != null
                            ? new LyricsProviderResult(
                            "lrclib",
                            "LRCLIB",
                            lrclib.lrc,
                            lrclib.translatedLrc,
                            lrclib.title,
                            lrclib.artist,
                            lrclib.album,
                            lrclib.durationMs,
                            16
                    ) : result;
                }
                return unwrapped;
            }
            case 2: {
                String title = request.title;
                String artist = request.artist;
                String album = request.album;
                long durationMs = request.durationMs;

                // Only the first configured locale is consulted for the language sent to
                // Musixmatch.
                Locale languages = request.context.getResources().getConfiguration().getLocales().get(0);
                String localeLanguage;

                if (languages != null) {
                    String languageCode = languages.getLanguage();
                    if (languageCode != null) {
                        Locale local = Locale.ROOT;
                        // Lowercasing with Locale.ROOT keeps the code independent of the device
                        // locale's case rules, and a blank result is treated as no language.
                        localeLanguage = languageCode.toLowerCase(local);
                        if (TextUtils2.isBlank(localeLanguage)) {
                            localeLanguage = null;
                        }
                    } else {
                        localeLanguage = null;
                    }
                } else {
                    localeLanguage = null;
                }

                String language;
                // A missing language is sent as an empty string, so the fetch task and parser
                // always receive a non-null language.
                if (localeLanguage == null) {
                    language = "";
                } else {
                    language = localeLanguage;
                }

                LyricsLookup token = request.cancellationToken;

                Object lookupResult;
                try {
                    token.throwIfCancelled();
                    String musixmatchResponse = (String) AppUtils.awaitLookup(token, new MusixmatchFetchTask(durationMs, title, artist, album, language));
                    token.throwIfCancelled();
                    // The same language string goes to the parser as its locale argument.
                    lookupResult = fetchMusixmatch(durationMs, musixmatchResponse, title, artist, album, language);
                } catch (Throwable error) {
                    lookupResult = new ErrorResult(error);
                }

                Object unwrapped = FloatingLyricsUtils.unwrapNativeError(lookupResult, "musixmatch", "Musixmatch");
                if (!(unwrapped instanceof ErrorResult)) {
                    MusixmatchLyricsResult musixmatch = (MusixmatchLyricsResult) unwrapped;
                    unwrapped = musixmatch != null
                            ? new LyricsProviderResult(
                            "musixmatch",
                            "Musixmatch",
                            musixmatch.plainLrc,
                            musixmatch.translatedLrc,
                            musixmatch.title,
                            musixmatch.artist,
                            musixmatch.album,
                            musixmatch.durationMs,
                            16
                    ) : result;
                }
                return unwrapped;
            }
            default: {
                String title = request.title;
                String artist = request.artist;
                String album = request.album;
                long durationMs = request.durationMs;
                LyricsLookup token = request.cancellationToken;

                Object lookupResult;
                try {
                    token.throwIfCancelled();
                    String neteaseResponse = (String) AppUtils.awaitLookup(token, new LyricsFetchTask(title, artist, album, durationMs, (byte) 1));
                    token.throwIfCancelled();
                    // NetEase parsing takes no album; fetchNetease passes an empty album to
                    // fetchRemoteLyrics itself.
                    lookupResult = fetchNetease(neteaseResponse, title, artist, durationMs);
                } catch (Throwable error) {
                    lookupResult = new ErrorResult(error);
                }

                Object unwrapped = FloatingLyricsUtils.unwrapNativeError(lookupResult, "netease", "NetEase Lyrics");
                if (!(unwrapped instanceof ErrorResult)) {
                    NeteasePlainLyricsResult netease = (NeteasePlainLyricsResult) unwrapped;
                    unwrapped = netease != null
                            ? new LyricsProviderResult(
                            "netease",
                            "NetEase Lyrics",
                            netease.lrc,
                            netease.translatedLrc,
                            netease.title,
                            netease.artist,
                            netease.album,
                            netease.durationMs,
                            16
                    ) : result;
                }
                return unwrapped;
            }
        }
    }

    /**
     * Parses an LRCLIB response: it returns null when the lookup reports NotFound or the lyrics
     * are blank, and throws for other failures. When the payload carries no translation it tries
     * to split stacked translations out of the plain text. Checked exceptions leave through
     * rethrowUnchecked, so callers must catch Throwable, as fetchLyrics does.
     */
    public static NeteasePlainLyricsResult fetchLrclib(
            long playbackPositionMs,
            String lyrics,
            String title,
            String artist,
            String album) {
        try {
            RemoteLookupResult payload = Coroutines.fetchRemoteLyrics(
                    playbackPositionMs,
                    lyrics,
                    "lrclib-rust",
                    title,
                    artist,
                    album
            );
            // A not-found payload with status NotFound skips to the final null return; any other
            // status becomes a thrown error carrying the source id and name.
            if (!payload.found) {
                if (payload.status != LookupStatus.NotFound) {
                    throw FloatingLyricsUtils.createErrorWithDescription(payload, "lrclib", "LRCLIB", "LRCLIB lookup failed");
                }
            } else {
                String raw = RemoteLookupResult.extractLyrics(payload);
                if (!TextUtils2.isBlank(raw)) {
                    String translated = payload.translatedLrc;
                    LyricTexts pair;

                    // A translation supplied by the service is used unchanged and stacked-line
                    // detection is skipped.
                    if (translated != null) {
                        pair = new LyricTexts(raw, translated);
                    } else {
                        TextPattern linePattern = LyricsPatterns.linePattern;
                        // This pair, the raw text with no translation, is what gets returned
                        // whenever detection below ends through break detection or finds too few
                        // pairs.
                        pair = new LyricTexts(raw, null);
                        // Splits translations that share an original line's timestamp into a separate text
                        detection:
                        {
                            if (!TextUtils2.isBlank(raw)) {
                                Iterable lines = TextUtils2.split(raw, new char[]{'\n'});
                                ArrayList timedLines = new ArrayList<>();
                                // lineIndex counts every line, timed or not, so the indexes stored
                                // in each LrclibTimedLine line up with the second pass over lines
                                // that later drops translation lines.
                                int lineIndex = 0;

                                for (Object lineObject : lines) {
                                    int nextLineIndex = lineIndex + 1;
                                    // Guards against the int index wrapping negative on an
                                    // extremely long input.
                                    if (lineIndex < 0) {
                                        Iterables.throwIndexOverflow();
                                        throw null;
                                    }

                                    String line = (String) lineObject;
                                    GeneratedSequence matches = TextPattern.findAll(linePattern, line);
                                    MappedIterator matchIterator = new MappedIterator(matches, (byte) 0);
                                    int matchCount = 0;

                                    while (matchIterator.hasNext()) {
                                        matchIterator.next();
                                        if (++matchCount < 0) {
                                            throw new ArithmeticException("Count overflow has happened.");
                                        }
                                    }

                                    // Lines without a timestamp are skipped but still counted; a
                                    // line with more than one timestamp abandons detection for the
                                    // whole text.
                                    if (matchCount != 0) {
                                        if (matchCount != 1) {
                                            break detection;
                                        }

                                        // From its use, group 1 holds minutes, 2 seconds, 3 the
                                        // fraction and 4 the lyric text.
                                        RegexMatchResult timedLineMatch = LyricsPatterns.timedLinePattern.match(line);
                                        LrclibTimedLine timedLine = null;
                                        if (timedLineMatch != null) {
                                            Long minutes = TextUtils2.toLongOrNull((String) ((MatchGroupList) timedLineMatch.groups()).get(1));
                                            if (minutes != null) {
                                                Long seconds = TextUtils2.toLongOrNull((String) ((MatchGroupList) timedLineMatch.groups()).get(2));
                                                // Seconds of 60 or more leave timedLine null, which
                                                // also abandons detection.
                                                if (seconds != null && seconds.longValue() < 60L) {
                                                    String fraction = (String) ((MatchGroupList) timedLineMatch.groups()).get(3);
                                                    long milliseconds;
                                                    // The fraction is scaled to milliseconds by its
                                                    // digit count: "5" gives 500, "25" gives 250, and
                                                    // "1234" keeps its first three digits, giving 123.
                                                    switch (fraction.length()) {
                                                        case 0:
                                                            milliseconds = 0L;
                                                            break;
                                                        case 1:
                                                            milliseconds = Long.parseLong(fraction) * 100L;
                                                            break;
                                                        case 2:
                                                            milliseconds = Long.parseLong(fraction) * 10L;
                                                            break;
                                                        default:
                                                            milliseconds = Long.parseLong(TextUtils2.take(3, fraction));
                                                    }

                                                    long timeMs = seconds * 1000L + milliseconds;
                                                    // Rejects minute values whose product with 60000
                                                    // plus timeMs would overflow a long; for [01:02.5],
                                                    // timeMs is 2500 and the stored time is 62500 ms.
                                                    if (minutes <= (Long.MAX_VALUE - timeMs) / 60000L) {
                                                        String text = TextUtils2.trim((String) ((MatchGroupList) timedLineMatch.groups()).get(4)).toString();
                                                        // A line counts as a lyric only if its trimmed text
                                                        // is non-blank, contains no metadataFilter match and
                                                        // is not wholly matched by symbolFilter.
                                                        boolean isEligibleLyric = !TextUtils2.isBlank(text) &&
                                                                !LyricsPatterns.metadataFilter.containsMatchIn(text) &&
                                                                !LyricsPatterns.symbolFilter.matches(text);

                                                        timedLine = new LrclibTimedLine(
                                                                lineIndex,
                                                                minutes * 60000L + timeMs,
                                                                text,
                                                                isEligibleLyric
                                                        );
                                                    }
                                                }
                                            }
                                        }

                                        // A single-timestamp line that fails the timed pattern or
                                        // the range checks stops detection instead of being
                                        // skipped.
                                        if (timedLine == null) {
                                            break detection;
                                        }

                                        timedLines.add(timedLine);
                                    }
                                    lineIndex = nextLineIndex;
                                }

                                // LinkedHashMap keeps timestamp groups in the order their first
                                // line appeared.
                                LinkedHashMap groupedByTime = new LinkedHashMap<>();
                                int timedLineCount = timedLines.size();
                                int timedLineIndex = 0;
                                while (timedLineIndex < timedLineCount) {
                                    Object element = timedLines.get(timedLineIndex);
                                    timedLineIndex++;
                                    Long key = ((LrclibTimedLine) element).timeMs;
                                    Object group = groupedByTime.get(key);
                                    if (group == null) {
                                        group = new ArrayList<>();
                                        groupedByTime.put(key, group);
                                    }
                                    ((List) group).add(element);
                                }

                                // Collects every timestamp group holding at least one eligible
                                // lyric line, whatever its size; its size is the denominator in
                                // the two-thirds check below.
                                ArrayList stackedBlocks = new ArrayList<>();
                                for (Object groupObject : groupedByTime.values()) {
                                    List group = (List) groupObject;
                                    if (group != null && group.isEmpty()) {
                                        continue;
                                    }
                                    Iterator groupIterator = group.iterator();
                                    while (groupIterator.hasNext()) {
                                        if (((LrclibTimedLine) groupIterator.next()).isEligibleLyric) {
                                            stackedBlocks.add(groupObject);
                                            break;
                                        }
                                    }
                                }

                                if (!stackedBlocks.isEmpty()) {
                                    ArrayList translationCandidates = new ArrayList<>();
                                    int blockCount = stackedBlocks.size();
                                    int blockIndex = 0;
                                    while (blockIndex < blockCount) {
                                        List block = (List) stackedBlocks.get(blockIndex);
                                        blockIndex++;
                                        LrclibTranslationCandidate candidate;
                                        candidateCheck:
                                        {
                                            // Only groups of exactly two lines can form a
                                            // candidate, and the loop below leaves candidate null
                                            // if either line is not eligible.
                                            if (block.size() == 2) {
                                                eligibleCheck:
                                                {
                                                    if (!block.isEmpty()) {
                                                        Iterator blockIterator = block.iterator();
                                                        do {
                                                            if (!blockIterator.hasNext()) {
                                                                break eligibleCheck;
                                                            }
                                                        } while (((LrclibTimedLine) blockIterator.next()).isEligibleLyric);
                                                        candidate = null;
                                                        break candidateCheck;
                                                    }
                                                }
                                                // After sorting with SortKeyComparator kind 4, the
                                                // first line is taken as the original and the second
                                                // as its translation; they qualify only if the
                                                // translation sits on the very next line.
                                                List sortedPair = Iterables.sortedWith(block, new SortKeyComparator((byte) 4));
                                                LrclibTimedLine original = (LrclibTimedLine) sortedPair.get(0);
                                                LrclibTimedLine translation = (LrclibTimedLine) sortedPair.get(1);
                                                if (translation.index == original.index + 1) {
                                                    String originalText = TextUtils2.trim(original.text).toString();
                                                    TextPattern normalizer = LyricsPatterns.normalizer;
                                                    // Both texts are trimmed, normalized with spaces and
                                                    // lowercased in the root locale, so a line repeated
                                                    // with only such differences is not mistaken for its
                                                    // own translation.
                                                    String normalizedOriginal = normalizer.replace(originalText, " ");
                                                    Locale root = Locale.ROOT;
                                                    String originalKey = normalizedOriginal.toLowerCase(root);
                                                    String normalizedTranslation = normalizer.replace(TextUtils2.trim(translation.text).toString(), " ");
                                                    String translationKey = normalizedTranslation.toLowerCase(root);
                                                    if (!originalKey.equals(translationKey)) {
                                                        candidate = new LrclibTranslationCandidate(original, translation);
                                                    } else {
                                                        candidate = null;
                                                    }
                                                } else {
                                                    candidate = null;
                                                }
                                            } else {
                                                candidate = null;
                                            }
                                        }
                                        if (candidate != null) {
                                            translationCandidates.add(candidate);
                                        }
                                    }

                                    // At least three candidate pairs are needed before scripts are
                                    // compared.
                                    if (translationCandidates.size() >= 3) {
                                        ArrayList originalTexts = new ArrayList<>(Iterables.collectionSizeOrDefault(translationCandidates));
                                        int originalCount = translationCandidates.size();
                                        int originalIndex = 0;
                                        while (originalIndex < originalCount) {
                                            Object item = translationCandidates.get(originalIndex);
                                            originalIndex++;
                                            originalTexts.add(((LrclibTranslationCandidate) item).original.text);
                                        }

                                        // dominantScript returns null when it finds no dominant
                                        // script among the originals, which ends detection.
                                        ScriptType dominantOriginalScript = LyricsPatterns.dominantScript(originalTexts, 6);
                                        if (dominantOriginalScript != null) {
                                            ArrayList translatedTexts = new ArrayList<>(Iterables.collectionSizeOrDefault(translationCandidates));
                                            int translatedCount = translationCandidates.size();
                                            int translatedIndex = 0;
                                            while (translatedIndex < translatedCount) {
                                                Object item = translationCandidates.get(translatedIndex);
                                                translatedIndex++;
                                                translatedTexts.add(((LrclibTranslationCandidate) item).translation.text);
                                            }

                                            ScriptType dominantTranslationScript = LyricsPatterns.dominantScript(translatedTexts, 6);
                                            // Detection continues only when the translations have
                                            // a dominant script that differs from the originals'.
                                            if (dominantTranslationScript != null && dominantOriginalScript != dominantTranslationScript) {
                                                ArrayList stackedPairs = new ArrayList<>();
                                                int candidateCount = translationCandidates.size();
                                                int groupIndex = 0;

                                                while (true) {
                                                    if (groupIndex >= candidateCount) {
                                                        // Requires at least three accepted pairs covering at
                                                        // least two thirds of the stacked blocks; with 10
                                                        // blocks, 7 pairs pass (21 >= 20) and 6 fail (18 <
                                                        // 20).
                                                        if (stackedPairs.size() < 3 || stackedPairs.size() * 3L < stackedBlocks.size() * 2L) {
                                                            break;
                                                        }

                                                        // Gathers the line indexes of every accepted
                                                        // translation, which the next loop drops from the
                                                        // plain text.
                                                        Iterator pairIterator = stackedPairs.iterator();
                                                        Set translationIndices;
                                                        if (!pairIterator.hasNext()) {
                                                            translationIndices = EmptySetHolder.INSTANCE;
                                                        } else {
                                                            LrclibTranslationCandidate first = (LrclibTranslationCandidate) pairIterator.next();
                                                            Integer firstIndex = first.translation.index;
                                                            if (!pairIterator.hasNext()) {
                                                                translationIndices = FloatingLyricsUtils.singletonSet(firstIndex);
                                                            } else {
                                                                LinkedHashSet indices = new LinkedHashSet<>();
                                                                indices.add(firstIndex);
                                                                while (pairIterator.hasNext()) {
                                                                    LrclibTranslationCandidate next = (LrclibTranslationCandidate) pairIterator.next();
                                                                    indices.add(next.translation.index);
                                                                }
                                                                translationIndices = indices;
                                                            }
                                                        }

                                                        ArrayList keptLines = new ArrayList<>();
                                                        int keptIndex = 0;
                                                        // Untimed lines and originals are kept in their
                                                        // original order.
                                                        for (Object lineObject : lines) {
                                                            int nextKeptIndex = keptIndex + 1;
                                                            if (keptIndex < 0) {
                                                                Iterables.throwIndexOverflow();
                                                                throw null;
                                                            }
                                                            if (!translationIndices.contains(keptIndex)) {
                                                                keptLines.add(lineObject);
                                                            }
                                                            keptIndex = nextKeptIndex;
                                                        }

                                                        String plainLrc = Iterables.joinToString(keptLines, "\n", null, 62);
                                                        // Accepted pairs are sorted with SortKeyComparator
                                                        // kind 3, rendered by a callback that holds the
                                                        // split lines, and joined with newlines.
                                                        String translatedLrc = Iterables.joinToString(
                                                                Iterables.sortedWith(stackedPairs, new SortKeyComparator((byte) 3)),
                                                                "\n",
                                                                new SwitchedTaskCallback(lines, (byte) 5),
                                                                30);
                                                        if (TextUtils2.isBlank(translatedLrc)) {
                                                            translatedLrc = null;
                                                        }

                                                        // A blank translated text means no split, so the raw
                                                        // text is returned unchanged.
                                                        if (translatedLrc == null) {
                                                            break;
                                                        }
                                                        pair = new LyricTexts(plainLrc, translatedLrc);
                                                        break;
                                                    }

                                                    // Each candidate's scripts are judged on its own
                                                    // texts, with 2 as dominantScript's second argument.
                                                    LrclibTranslationCandidate candidate = (LrclibTranslationCandidate) translationCandidates.get(groupIndex);
                                                    groupIndex++;
                                                    ScriptType originalScript = LyricsPatterns.dominantScript(AppHelpers.singleList(candidate.original.text), 2);
                                                    ScriptType translationScript = LyricsPatterns.dominantScript(AppHelpers.singleList(candidate.translation.text), 2);
                                                    // A candidate whose scripts are the reverse of the
                                                    // dominant pair ends the loop without assigning
                                                    // pair, so the whole split is abandoned.
                                                    if (originalScript == dominantTranslationScript && translationScript == dominantOriginalScript) {
                                                        break;
                                                    }
                                                    // Candidates matching the dominant order are kept;
                                                    // any other mix of scripts is passed over.
                                                    if (originalScript == dominantOriginalScript && translationScript == dominantTranslationScript) {
                                                        stackedPairs.add(candidate);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Metadata comes from the payload, while the texts come from pair, either
                    // split or raw.
                    return new NeteasePlainLyricsResult(
                            payload.plainSource,
                            payload.songId,
                            payload.title,
                            payload.artist,
                            payload.album,
                            payload.durationMs,
                            pair.plain,
                            pair.translated
                    );
                }
            }
            return null;
        } catch (Throwable error) {
            // rethrowUnchecked itself throws the original throwable, so the throw here only ends
            // the branch for the compiler's flow checks.
            throw rethrowUnchecked(error);
        }
    }

    /**
     * Returns null for NotFound or when neither visible nor translated text has content, and
     * throws for any other lookup failure.
     */
    public static NeteasePlainLyricsResult fetchNetease(String lyricsJson, String title, String artist, long playbackPositionMs) throws JSONException, LyricsException {
        RemoteLookupResult result = Coroutines.fetchRemoteLyrics(playbackPositionMs, lyricsJson, "netease-rust", title, artist, "");
        if (!result.found) {
            if (result.status != LookupStatus.NotFound) {
                throw FloatingLyricsUtils.createErrorWithDescription(result, "netease", "NetEase Lyrics", "NetEase lookup failed");
            }
        } else {
            String translatedLrc = result.translatedLrc;
            // Blank plain lyrics fall back to fallbackLrc, but only when no non-blank translation
            // exists; with a translation present the visible text becomes "", and a null fallback
            // also becomes "".
            String visibleLyrics = result.plainLrc;
            if (TextUtils2.isBlank(visibleLyrics)) {
                visibleLyrics = result.fallbackLrc;
                if (translatedLrc != null && !TextUtils2.isBlank(translatedLrc)) {
                    visibleLyrics = null;
                }
                if (visibleLyrics == null) {
                    visibleLyrics = "";
                }
            }

            // For example, blank plain text, a non-blank fallback and translation "t" give a
            // result with "" and "t"; with nothing non-blank on either side the method returns
            // null.
            if (!TextUtils2.isBlank(visibleLyrics) || translatedLrc != null && !TextUtils2.isBlank(translatedLrc)) {
                return new NeteasePlainLyricsResult(
                        result.plainSource,
                        result.songId,
                        result.title,
                        result.artist,
                        result.album,
                        result.durationMs,
                        visibleLyrics,
                        translatedLrc
                );
            }
        }
        return null;
    }

    /**
     * Parses a Musixmatch response; it returns null for NotFound or blank lyrics and throws for
     * other failures.
     */
    public static MusixmatchLyricsResult fetchMusixmatch(
            long playbackPositionMs,
            String lyrics,
            String title,
            String artist,
            String album,
            String locale) throws JSONException, LyricsException {

        RemoteLookupResult lookupResult = Coroutines.fetchRemoteLyrics(
                playbackPositionMs,
                lyrics,
                "musixmatch-rust",
                title,
                artist,
                album
        );

        if (!lookupResult.found) {
            if (lookupResult.status != LookupStatus.NotFound) {
                throw FloatingLyricsUtils.createErrorWithDescription(
                        lookupResult,
                        "musixmatch",
                        "Musixmatch",
                        "Musixmatch lookup failed"
                );
            }
        } else {
            String lyricsPayload = RemoteLookupResult.extractLyrics(lookupResult);

            if (!TextUtils2.isBlank(lyricsPayload)) {
                // The payload's translatedLrc is passed through as the result's translation.
                String translatedTrackId = lookupResult.translatedLrc;
                if (!TextUtils2.isBlank(locale) && translatedTrackId != null) {
                    TextUtils2.isBlank(translatedTrackId);
                }
                // Unlike the other sources, the result also carries the payload's extraId and
                // extraName.
                return new MusixmatchLyricsResult(
                        lookupResult.plainSource,
                        lookupResult.songId,
                        lookupResult.title,
                        lookupResult.artist,
                        lookupResult.album,
                        lookupResult.durationMs,
                        lyricsPayload,
                        translatedTrackId,
                        lookupResult.extraId,
                        lookupResult.extraName
                );
            }
        }
        return null;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because T is erased at runtime, this cast does nothing and the original throwable
        // propagates as it is, checked or not.
        throw (T) thrown;
    }
}

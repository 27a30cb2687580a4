/*
 * Provides static helpers for the lyrics app: choosing and storing the UI language, loading
 * localized markdown assets, parsing timestamped lyrics and writing them back out, looking up
 * label and error strings, building dialogs and permission rows in code, and building the
 * floating-lyrics notification, plus small utilities such as binary search, tracing and emoji-font
 * lookup. Language mode flows from resolveLanguageMode, which reconciles the saved preference with
 * the system app locale on API 33+, into applyServiceLocale on older releases. parseLyrics and
 * buildLyricsText work as a pair: the first turns raw text into timed lines with translations, and
 * the second prints them back as timestamped lines. Colour-dependent builders fetch the palette
 * afresh through getColorScheme on every call. The instance members form an abstract base whose
 * compare-and-set methods guard a future's fields by locking on that future.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.app.LocaleManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Trace;

import androidx.core.os.LocaleListCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.drawable.IconCompat;

import com.fensavio.airlyrics.R;
import com.fensavio.airlyrics.floating.FloatingLyricsService;
import com.google.android.material.motion.MotionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Shared UI, locale, lyrics and notification helpers.
 */
public abstract class UiHelper {

    /**
     * Value of Trace.TRACE_TAG_APP, read once by reflection on pre-API-29 devices and then passed
     * to isTagEnabled on every later call.
     */
    public static long traceTagApp;

    /**
     * Reflected Trace.isTagEnabled(long); it stays null until isTraceTagEnabled first runs below
     * API 29, and afterwards the cached Method is reused so the reflective lookup happens only
     * once.
     */
    public static Method isTagEnabledMethod;

    /**
     * Platform attribute ids for a vector root element: name, tint, size, alpha, mirroring, tint
     * mode and viewport size, in this fixed order.
     */
    public static final int[] vectorAttrs = {
        android.R.attr.name,
        android.R.attr.tint,
        android.R.attr.height,
        android.R.attr.width,
        android.R.attr.alpha,
        android.R.attr.autoMirrored,
        android.R.attr.tintMode,
        android.R.attr.viewportWidth,
        android.R.attr.viewportHeight,
    };

    /**
     * Platform attribute ids for a group element: its name plus the pivot, scale, rotation and
     * translation values that make up its transform.
     */
    public static final int[] groupAttrs = {
        android.R.attr.name,
        android.R.attr.pivotX,
        android.R.attr.pivotY,
        android.R.attr.scaleX,
        android.R.attr.scaleY,
        android.R.attr.rotation,
        android.R.attr.translateX,
        android.R.attr.translateY,
    };

    /**
     * Platform attribute ids for a path element: geometry, fill and stroke colours, stroke shape
     * settings, trimming range, alpha values and fill type.
     */
    public static final int[] pathAttrs = {
        android.R.attr.name,
        android.R.attr.fillColor,
        android.R.attr.pathData,
        android.R.attr.strokeColor,
        android.R.attr.strokeWidth,
        android.R.attr.trimPathStart,
        android.R.attr.trimPathEnd,
        android.R.attr.trimPathOffset,
        android.R.attr.strokeLineCap,
        android.R.attr.strokeLineJoin,
        android.R.attr.strokeMiterLimit,
        android.R.attr.strokeAlpha,
        android.R.attr.fillAlpha,
        android.R.attr.fillType,
    };

    /**
     * Attribute id sets for clip paths (name, geometry, fill type), for drawable references, and
     * for an animated vector's named target animations.
     */
    public static final int[] clipPathAttrs = {
        android.R.attr.name,
        android.R.attr.pathData,
        android.R.attr.fillType,
    };

    public static final int[] drawableAttrs = {
        android.R.attr.drawable,
    };

    public static final int[] animatedVectorAttrs = {
        android.R.attr.name,
        android.R.attr.animation,
    };

    /**
     * Shared zero-length arrays, so callers that need an empty array can reuse one instance
     * instead of allocating a new one each time.
     */
    public static final int[] emptyIntArray = new int[0];

    public static final long[] emptyLongArray = new long[0];

    public static final Object[] emptyObjectArray = new Object[0];

    /**
     * Three separate sentinel instances labelled NULL, NONE and PENDING, all built with the same
     * byte tag; each is its own object even though they share that tag.
     */
    public static final ClosedSentinel nullState = new ClosedSentinel("NULL", (byte) 1);

    public static final ClosedSentinel noneState = new ClosedSentinel("NONE", (byte) 1);

    public static final ClosedSentinel pendingState = new ClosedSentinel("PENDING", (byte) 1);

    /**
     * Resolves three theme motion durations, each falling back to the given millisecond value
     * (300, 150, 100) when the theme does not define the attribute.
     */
    public UiHelper(final View view) {
        new PathInterpolator(0.1F, 0.1F, 0.0F, 1.0F);
        final Context context = view.getContext();
        MotionUtils.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300);
        MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort3, 150);
        MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort2, 100);
    }

    /**
     * Casts any value other than the LyricsUiUtils.CLOSED marker to QueueSegment; the marker
     * instead goes to ErrorLog.throwIllegalState, so the trailing null return is reached only if
     * that call returns normally.
     */
    public static final QueueSegment getSegment(final Object value) {
        if (value != LyricsUiUtils.CLOSED) {
            return (QueueSegment) value;
        }
        ErrorLog.throwIllegalState("Does not contain segment");
        return null;
    }

    public static final boolean isSegmentClosed(final Object value) {
        return value == LyricsUiUtils.CLOSED;
    }

    /**
     * Reports whether app tracing is on. API 29+ asks Trace.isEnabled directly. Older releases
     * look up the TRACE_TAG_APP field and the isTagEnabled method by reflection, cache both in the
     * static fields, and invoke the method with the cached tag.
     */
    public static boolean isTraceTagEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return Trace.isEnabled();
        }
        try {
            Method method = isTagEnabledMethod;
            // The lookup runs only while the cached Method is null, so later calls skip the field
            // and method reflection and go straight to invoke.
            if (method == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                final Class[] parameterTypes = {long.class};
                method = Trace.class.getMethod("isTagEnabled", parameterTypes);
                isTagEnabledMethod = method;
            }
            return (Boolean) method.invoke(null, traceTagApp);
        } catch (final Exception e) {
            // An exception thrown inside isTagEnabled itself is unwrapped and propagated: runtime
            // exceptions are rethrown as they are, and checked causes are wrapped in a
            // RuntimeException.
            if (e instanceof InvocationTargetException) {
                final Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            // Reflection failures such as a missing field or method are logged at verbose level
            // and reported as tracing disabled, not thrown.
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }

    /**
     * True when the value has the form name(...). For example "cubic-bezier(0.2,0,0,1)" matches
     * "cubic-bezier", while "cubic-beziers(1)" and "path(M0,0" do not, because the "(" after the
     * name and the closing ")" are both required.
     */
    public static boolean isFunctionCall(final String value, final String functionName) {
        return value.startsWith(functionName.concat("(")) && value.endsWith(")");
    }

    /**
     * Caps text at 5,120 characters: a 6,000-character string comes back as its first 5,120
     * characters, while shorter text and null are returned unchanged. The notification builder
     * below passes its title, content text and action titles through this.
     */
    public static CharSequence truncateText(final CharSequence text) {
        if (text == null) {
            return text;
        }

        final int maxChars = 5_120;
        return text.length() > maxChars ? text.subSequence(0, maxChars) : text;
    }

    /**
     * Returns the trimmed contents of the first non-blank asset named baseName.tag.md from a list
     * of candidate tags ordered from most to least specific, or the given fallback when every
     * candidate is missing, unreadable or blank.
     */
    public static String loadLocalizedMarkdown(final Context context, final String baseName, String fallback) {
        final Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String selectedLanguage;
        // When the configuration has no first locale, the JVM default locale's tag is used
        // instead, so selectedLanguage is never null after this point.
        if (locale == null || (selectedLanguage = locale.toLanguageTag()) == null) {
            selectedLanguage = Locale.getDefault().toLanguageTag();
        }
        final Locale selectedLocale = Locale.forLanguageTag(selectedLanguage);
        final Set traditionalRegions = ChineseScript.traditionalRegions;
        final String chineseTag;
        // Chinese locales get an extra script-level candidate, zh-TW or zh-CN, chosen by
        // ChineseScript.isTraditional, so regional tags without a dedicated asset can still reach
        // a script-specific file.
        if (LyricsUiHelpers.objectsEqual(selectedLocale.getLanguage(), Locale.CHINESE.getLanguage())) {
            chineseTag = ChineseScript.isTraditional(selectedLocale) ? "zh-TW" : "zh-CN";
        } else {
            chineseTag = null;
        }
        final String exactAssetName = baseName + "." + selectedLanguage + ".md";
        final String chineseAssetName = chineseTag != null ? baseName + "." + chineseTag + ".md" : null;
        // Candidate order: exact tag, then Chinese script tag, then bare language, then English.
        // For "pt-BR" the candidates are name.pt-BR.md, name.pt.md and name.en.md; the null
        // Chinese slot is dropped, and for plain "en" the duplicate English names are collapsed by
        // the set conversion below.
        final String[] names = new String[4];
        names[0] = exactAssetName;
        names[1] = chineseAssetName;
        final String language = TextUtils2.substringBefore(selectedLanguage, '-');
        names[2] = baseName + "." + language + ".md";
        names[3] = baseName.concat(".en.md");
        final Iterable allNames = Iterables.asList(names);
        final ArrayList candidates = new ArrayList<>();
        for (final Object name : allNames) {
            if (name != null) {
                candidates.add(name);
            }
        }
        for (final String candidate : (List<String>) Iterables.toList(Iterables.toMutableSet(candidates))) {
            String content;
            try {
                final InputStream inputStream = context.getAssets().open(candidate);
                final Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                try {
                    // If reading fails, the reader is closed with the failure attached and the
                    // failure is rethrown. The outer catch turns that, or a failed open of a
                    // missing asset, into null content so the loop moves on to the next candidate.
                    content = LyricsUiHelpers.readText(reader);
                } catch (final Throwable readError) {
                    LyricsUiHelpers.closeFinally(reader, readError);
                    throw readError;
                }
                reader.close();
            } catch (final Throwable ignored) {
                content = null;
            }
            // Whitespace-only files count as missing, so a blank translated asset falls through to
            // the next, less specific candidate.
            if (content != null && !TextUtils2.isBlank(content)) {
                fallback = TextUtils2.trim(content).toString();
                break;
            }
        }
        return fallback;
    }

    /** The song an index entry belongs to, for matching it against a track. */
    public static final SongIdentity toSnapshot(final LyricsIndexEntry entry) {
        return new SongIdentity(entry.title, entry.artist, entry.album, entry.durationMs);
    }

    /**
     * Maps a lyrics source type to a label. Downloaded lyrics name their provider unless it is
     * blank or "local" after trimming, in which case they get the generic cache label.
     * "manual_import" and "karaoke_fallback" have their own labels, and any other type is labelled
     * local.
     */
    public static final String getSourceLabel(final Context context, final String sourceType, final String provider) {
        if (sourceType.equals("downloaded")) {
            final String providerName = getProviderDisplayName(context, provider);
            if (!TextUtils2.isBlank(provider)
                    && !LyricsUiHelpers.objectsEqual(TextUtils2.trim(provider).toString(), "local")) {
                return context.getString(R.string.local_source_cache_provider, providerName);
            }
            return context.getString(R.string.ui_cache);
        }
        return context.getString(sourceType.equals("manual_import") ? R.string.ui_import
                : sourceType.equals("karaoke_fallback") ? R.string.ui_generated_from_word_by_word_lyrics
                : R.string.ui_local);
    }

    /**
     * Builds the localized lookup-failure message, naming the failure's provider or, when that is
     * blank, its fallback provider, after passing the name through getProviderDisplayName.
     */
    public static final String getLookupErrorMessage(final Context context, final LyricsException failure) {
        final String providerValue = failure.provider;
        final String providerDisplayName = getProviderDisplayName(context,
                TextUtils2.isBlank(providerValue) ? failure.fallbackProvider : providerValue);
        final int messageResId;
        // Message selection depends on the declaration order of the reason enum: ordinals 0 to 7
        // map to not found, credentials needed, rate limited, restricted, network, parse, native
        // error and generic failure. Reordering the enum changes the message shown.
        switch (failure.reason.ordinal()) {
            case 0:
                messageResId = R.string.lyrics_lookup_not_found;
                break;
            case 1:
                messageResId = R.string.lyrics_lookup_need_credentials;
                break;
            case 2:
                messageResId = R.string.lyrics_lookup_rate_limited;
                break;
            case 3:
                messageResId = R.string.lyrics_lookup_restricted;
                break;
            case 4:
                messageResId = R.string.lyrics_lookup_network_failed;
                break;
            case 5:
                messageResId = R.string.lyrics_lookup_parse_failed;
                break;
            case 6:
                messageResId = R.string.lyrics_lookup_native_error;
                break;
            case 7:
                messageResId = R.string.lyrics_lookup_failed;
                break;
            default:
                ErrorLog.noWhenBranchMatched();
                return null;
        }
        return context.getString(messageResId, providerDisplayName);
    }

    /**
     * Formats an offset with two decimals in the default locale, choosing the advance string for
     * positive values and the delay string for negative ones. For example 1500 gives "1.50s"
     * advance and -250 gives "0.25s" delay, while exactly 0 gets the no-offset label.
     */
    public static final String getOffsetLabel(final Context context, final long offsetMs) {
        if (offsetMs == 0L) {
            return context.getString(R.string.ui_no_offset);
        }
        return context.getString(
                offsetMs > 0L ? R.string.lyrics_offset_advance : R.string.lyrics_offset_delay,
                String.format(Locale.getDefault(), "%.2fs", Math.abs(offsetMs) / 1000f)
        );
    }

    /**
     * Normalises the provider by trimming and lower-casing with the root locale, then maps known
     * names to localized display strings; for example " LRCLIB " resolves to the lrclib provider
     * string.
     */
    public static final String getProviderDisplayName(final Context context, final String provider) {
        final String key = TextUtils2.trim(provider).toString().toLowerCase(Locale.ROOT);
        final Integer nameResId;
        switch (key) {
            case "lrclib":
                nameResId = R.string.provider_lrclib;
                break;
            case "musixmatch":
                nameResId = R.string.provider_musixmatch;
                break;
            // Several aliases, including two non-Latin spellings and both "netease cloud music"
            // and "netease", share one display string; the same is true of "local lyrics" and
            // "local".
            case "netease lyrics":
            case "\u7f51\u6613\u4e91\u6b4c\u8bcd":
            case "\u7f51\u6613\u4e91\u97f3\u4e50":
            case "netease cloud music":
            case "netease":
                nameResId = R.string.provider_netease_plain_lyrics;
                break;
            case "local lyrics":
            case "local":
                nameResId = R.string.provider_local_plain_lyrics;
                break;
            default:
                nameResId = null;
                break;
        }
        if (nameResId != null) {
            final String name = context.getString(nameResId);
            if (name != null) {
                return name;
            }
        }
        // Unknown providers fall back here: a blank provider shows the local-lyrics name, and any
        // other value is returned exactly as passed, without the trimming used for the lookup key.
        if (TextUtils2.isBlank(provider)) {
            return context.getString(R.string.provider_local_plain_lyrics);
        }
        return provider;
    }

    /**
     * Parses lyrics text into timed lines with word segments, metadata lines, and translations
     * matched by start time, then rebuilds normalised text through buildLyricsText. Blank input,
     * input without word-timed lines, and input whose lines all get dropped each return an empty
     * line list with no text.
     */
    public static ParsedLines parseLyrics(final String text) {
        final boolean blank = TextUtils2.isBlank(text);
        final EmptyItems empty = EmptyItems.INSTANCE;
        if (blank) {
            final TextPattern lrcPattern = LrcParser.LINE_TIME_PATTERN;
            return new ParsedLines(empty, "", false, empty);
        }
        final TextPattern lrcPattern = LrcParser.LINE_TIME_PATTERN;

        final ArrayList metadataLines = new ArrayList<>();
        final ArrayList rawLines = new ArrayList<>();
        final ArrayList otherTimedLines = new ArrayList<>();
        final LineSplitIterator lines = new LineSplitIterator(text);
        while (lines.hasNext()) {
            // Each line is trimmed and blank lines are skipped. The rest go to the first matching
            // bucket: metadata tags, word-timed lines parsed by LrcParser.parseLine, or, when no
            // word timestamp appears, plain timed lines used as translation candidates.
            final String line = TextUtils2.trim((String) lines.next()).toString();
            if (!TextUtils2.isBlank(line)) {
                String metadata = TextUtils2.trim(line).toString();
                if (!LrcParser.METADATA_PATTERN.matches(metadata)) {
                    metadata = null;
                }
                if (metadata != null) {
                    metadataLines.add(metadata);
                    continue;
                }
                final RawLine parsedLine = LrcParser.parseLine(line);
                if (parsedLine != null) {
                    rawLines.add(parsedLine);
                    continue;
                }
                // A line that contains a word timestamp but that parseLine rejected is discarded
                // rather than treated as a translation.
                if (!LrcParser.WORD_TIME_PATTERN.containsMatchIn(line)) {
                    Iterables.addAll(otherTimedLines, LrcParser.parseLyrics(line));
                }
            }
        }

        // The word-timed lines are sorted by start time before use, because the neighbour lookups
        // below take the next item in the list as the next line.
        final List sortedRawLines = Iterables.sortedWith(rawLines, new SortKeyComparator((byte) 10));
        // Without any word-timed line there is no timeline, so metadata is kept but all
        // translation candidates are dropped.
        if (sortedRawLines.isEmpty()) {
            return new ParsedLines(empty, "", false, metadataLines);
        }

        final ArrayList timedLines = new ArrayList<>();
        final Iterator iterator = sortedRawLines.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            final Object item = iterator.next();
            final int nextIndex = index + 1;
            // Guards against the index counter wrapping past Integer.MAX_VALUE; for any real lyric
            // count this branch is not taken.
            if (index < 0) {
                Iterables.throwIndexOverflow();
                throw null;
            }
            final RawLine rawLine = (RawLine) item;
            final RawLine nextRawLine = (RawLine) Iterables.getOrNull(sortedRawLines, nextIndex);
            final Long nextLineStart;
            if (nextRawLine != null) {
                nextLineStart = nextRawLine.startTime;
            } else {
                nextLineStart = null;
            }
            final ArrayList words = rawLine.words;
            final ArrayList segments = new ArrayList<>(Iterables.collectionSizeOrDefault(words));
            final int wordCount = words.size();
            int position = 0;
            int wordIndex = 0;
            while (position < wordCount) {
                final Object word = words.get(position);
                position++;
                final int nextWordIndex = wordIndex + 1;
                if (wordIndex < 0) {
                    Iterables.throwIndexOverflow();
                    throw null;
                }
                final ValuePair pair = (ValuePair) word;
                final String wordText = (String) pair.first;
                final long start = ((Number) pair.second).longValue();
                // Each word ends where the next word starts. The last word ends at the next line's
                // start, or at 400 ms after its own start on the final line. For example, the last
                // word of the final line starting at 12000 gets an end of 12400.
                final ValuePair nextPair = (ValuePair) Iterables.getOrNull(rawLine.words, nextWordIndex);
                final long candidateEnd;
                if (nextPair != null) {
                    candidateEnd = ((Number) nextPair.second).longValue();
                } else if (nextLineStart != null) {
                    candidateEnd = nextLineStart;
                } else {
                    candidateEnd = start + 400L;
                }
                // Ends are raised to at least start + 1, so every segment has a positive length; a
                // word at 1000 followed by a word also at 1000 gets the end 1001 rather than 1000.
                final long minimumEnd = start + 1L;
                segments.add(new WordByWordSegment(wordText, start, candidateEnd < minimumEnd ? minimumEnd : candidateEnd));
                wordIndex = nextWordIndex;
            }
            // The line text is the word texts joined with no separator, with runs of whitespace
            // collapsed to one space and the result trimmed, so spacing comes from the word tokens
            // themselves.
            final String joined = Iterables.joinToString(segments, "", new TextSelector((byte) 4), 30);
            final String lineText = TextUtils2.trim(LrcParser.WHITESPACE_PATTERN.replace(joined, " ")).toString();
            final TimedLine timedLine;
            if (!TextUtils2.isBlank(lineText) && !segments.isEmpty()) {
                final long end;
                // A line lasts until the next line starts, or until its last word ends when it is
                // the final line; the empty check before reading the last segment repeats the
                // guard already applied by the enclosing condition.
                if (nextLineStart != null) {
                    end = nextLineStart;
                } else {
                    if (segments.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    end = ((WordByWordSegment) segments.get(segments.size() - 1)).endMs;
                }
                final long lineStart = rawLine.startTime;
                // Lines with no duration are dropped. Two lines sharing start 5000 make the first
                // end at 5000, so it is discarded and only the second survives.
                if (end > lineStart) {
                    timedLine = new TimedLine(lineStart, end, lineText, segments);
                } else {
                    timedLine = null;
                }
            } else {
                timedLine = null;
            }
            if (timedLine != null) {
                timedLines.add(timedLine);
            }
            index = nextIndex;
        }

        final Iterable sortedItems = sortedRawLines;
        if (timedLines.isEmpty()) {
            return new ParsedLines(empty, "", false, metadataLines);
        }

        // Collects every raw line's start, including starts of lines dropped above, so a
        // translation may match a start that has no surviving timed line.
        final ArrayList startTimes = new ArrayList<>(Iterables.collectionSizeOrDefault(sortedItems));
        for (final RawLine rawLine : (Iterable<RawLine>) sortedItems) {
            startTimes.add(Long.valueOf(rawLine.startTime));
        }
        final Set timelineStartTimes = Iterables.toSet(startTimes);
        // Only translation candidates whose start equals some word-timed line's start are kept;
        // others, such as lines offset by even 1 ms, are ignored.
        final ArrayList matchingTimedLines = new ArrayList<>();
        final int otherCount = otherTimedLines.size();
        int otherIndex = 0;
        while (otherIndex < otherCount) {
            final Object item = otherTimedLines.get(otherIndex);
            otherIndex++;
            if (timelineStartTimes.contains(((KeyedText) item).startTime)) {
                matchingTimedLines.add(item);
            }
        }

        // Groups the kept translation texts by start time; LinkedHashMap keeps the order in which
        // each start was first seen.
        final LinkedHashMap rawTranslationsByStart = new LinkedHashMap<>();
        final int matchingCount = matchingTimedLines.size();
        int matchingIndex = 0;
        while (matchingIndex < matchingCount) {
            final Object item = matchingTimedLines.get(matchingIndex);
            matchingIndex++;
            final KeyedText keyedText = (KeyedText) item;
            final Long startTime = keyedText.startTime;
            Object group = rawTranslationsByStart.get(startTime);
            if (group == null) {
                group = new ArrayList<>();
                rawTranslationsByStart.put(startTime, group);
            }
            ((List) group).add(keyedText.text);
        }

        // Removes repeated texts within each start's group, so the same translation listed twice
        // for one line is stored once.
        final LinkedHashMap distinctTranslationsByStart = new LinkedHashMap<>(Iterables.mapCapacity(rawTranslationsByStart.size()));
        for (final Map.Entry entry : (Set<Map.Entry>) rawTranslationsByStart.entrySet()) {
            distinctTranslationsByStart.put(entry.getKey(), Iterables.distinct((List) entry.getValue()));
        }

        final LinkedHashMap translationsByStart = new LinkedHashMap<>(Iterables.mapCapacity(distinctTranslationsByStart.size()));
        for (final Map.Entry entry : (Set<Map.Entry>) distinctTranslationsByStart.entrySet()) {
            final Object key = entry.getKey();
            final long startTime = ((Number) entry.getKey()).longValue();
            final List values = (List) entry.getValue();
            final int lineCount = timedLines.size();
            int lineIndex = 0;
            Object found;
            // Linear search for the first timed line with the same start. When none exists,
            // because that line was dropped, an empty string stands for the line text given to
            // wrapLines.
            do {
                if (lineIndex >= lineCount) {
                    found = null;
                    break;
                }
                found = timedLines.get(lineIndex);
                lineIndex++;
            } while (((TimedLine) found).startMs != startTime);
            final TimedLine matchingLine = (TimedLine) found;
            String lineText;
            if (matchingLine != null) {
                lineText = matchingLine.text;
            } else {
                lineText = null;
            }
            if (lineText == null) {
                lineText = "";
            }
            translationsByStart.put(key, LrcParser.wrapLines(lineText, values));
        }

        // Starts whose wrapped translation list came back empty are removed, and the
        // hasTranslations flag passed to ParsedLines is true only when at least one start remains.
        final LinkedHashMap nonEmptyTranslationsByStart = new LinkedHashMap<>();
        for (final Map.Entry entry : (Set<Map.Entry>) translationsByStart.entrySet()) {
            if (!((List) entry.getValue()).isEmpty()) {
                nonEmptyTranslationsByStart.put(entry.getKey(), entry.getValue());
            }
        }
        return new ParsedLines(
                timedLines,
                buildLyricsText(timedLines, metadataLines, nonEmptyTranslationsByStart),
                !nonEmptyTranslationsByStart.isEmpty(),
                metadataLines
        );
    }

    public static final ObjectHolder createSource(final Context context, final String packageName) {
        return new ObjectHolder(context, packageName);
    }

    /**
     * Unwraps a completed-failure state into an ErrorResult carrying its cause; every other state
     * is returned as it is.
     */
    public static final Object toResult(final Object state) {
        return state instanceof CompletedFailure ? new ErrorResult(((CompletedFailure) state).cause) : state;
    }

    /**
     * Resolves the theme's emphasized easing attribute into an interpolator. A missing attribute
     * yields the default. A string is treated either as a cubic-bezier or path function, or
     * otherwise as a reference to an interpolator resource. Non-string values are rejected.
     */
    public static TimeInterpolator resolveMotionEasing(final Context context, final TimeInterpolator defaultInterpolator) {
        final TypedValue easingValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(R.attr.motionEasingEmphasizedInterpolator, easingValue, true)) {
            return defaultInterpolator;
        }
        if (easingValue.type == TypedValue.TYPE_STRING) {
            final String easingString = String.valueOf(easingValue.string);
            // A string that is neither function form, such as the file path a resolved
            // @interpolator reference gives, is loaded through its resourceId.
            if (!UiHelper.isFunctionCall(easingString, "cubic-bezier") && !UiHelper.isFunctionCall(easingString, "path")) {
                return AnimationUtils.loadInterpolator(context, easingValue.resourceId);
            }
            if (UiHelper.isFunctionCall(easingString, "cubic-bezier")) {
                // Strips the function name, the "(" and the trailing ")":
                // "cubic-bezier(0.2,0,0,1)" becomes "0.2,0,0,1", which splits into exactly four
                // values; any other count throws.
                final String controlPointsString = easingString.substring("cubic-bezier".length() + 1, easingString.length() - 1);
                final String[] controlPoints = controlPointsString.split(",");
                if (controlPoints.length != 4) {
                    throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + controlPoints.length);
                }

                final float x1 = UiHelper.parseControlPoint(controlPoints, 0);
                final float y1 = UiHelper.parseControlPoint(controlPoints, 1);
                final float x2 = UiHelper.parseControlPoint(controlPoints, 2);
                final float y2 = UiHelper.parseControlPoint(controlPoints, 3);
                return new PathInterpolator(x1, y1, x2, y2);
            }
            if (UiHelper.isFunctionCall(easingString, "path")) {
                // The text inside path(...) is parsed as SVG-style path data and drawn into a
                // Path, and a parse failure is rethrown with the offending path text in its
                // message.
                final String pathString = easingString.substring("path".length() + 1, easingString.length() - 1);
                final Path path = new Path();
                final androidx.core.graphics.PathParser.PathDataNode[] nodes = androidx.core.graphics.PathParser.createNodesFromPathData(pathString);
                try {
                    androidx.core.graphics.PathParser.nodesToPath(nodes, path);
                } catch (final RuntimeException e) {
                    throw new RuntimeException("Error in parsing ".concat(pathString), e);
                }

                return new PathInterpolator(path);
            }
            ErrorLog.throwIllegalArgument("Invalid motion easing type: ".concat(easingString));
            return null;
        }
        ErrorLog.throwIllegalArgument("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        return null;
    }

    /**
     * Sets the app's UI language. The value "system" and null both become the empty tag, which
     * forms an empty locale list. API 33+ hands the list to LocaleManager. Older releases store it
     * as the requested locales and push it to active delegates, under the shared lock and only
     * when it differs from the current request.
     */
    public static void setAppLocale(final ContextWrapper wrapper, String languageTag) {
        if (languageTag.equals("system")) {
            languageTag = null;
        }
        if (languageTag == null) {
            languageTag = "";
        }
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33) {
            wrapper.getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.forLanguageTags(languageTag));
            return;
        }
        final LocaleListCompat locales = LocaleListCompat.forLanguageTags(languageTag);
        final SerialTaskQueue storageQueue = LocaleDelegate.localesStorageQueue;
        Objects.requireNonNull(locales);
        if (sdk >= 33) {
            final Object localeManager = LocaleDelegate.getLocaleManager();
            if (localeManager != null) {
                LocaleManagerCalls.setApplicationLocales(localeManager,
                        LocaleList.forLanguageTags(locales.toLanguageTags()));
                return;
            }
        } else if (!locales.equals(LocaleDelegate.requestedLocales)) {
            synchronized (LocaleDelegate.lock) {
                LocaleDelegate.requestedLocales = locales;
                LocaleDelegate.applyToActiveDelegates();
                return;
            }
        }
    }

    /**
     * Shows a two-button confirm dialog with a localized Cancel button. Passing bit 0x10 in
     * defaults swaps onCancel for a no-op action.
     */
    public static void showConfirmDialog(final SettingsUi activity, final String title, final String message,
                                         final String positiveText, final LazyValue onCancel,
                                         final LazyValue onConfirm, final int defaults) {
        final LazyValue cancelAction = (defaults & 0x10) != 0 ? new NoOpAction((byte) 1) : onCancel;
        final String cancelText = activity.getString(R.string.ui_cancel);
        // 112 is 0x10 | 0x20 | 0x40: no header extra, no content extra, and the panel wrapped in a
        // ScrollView. The cancel and confirm actions passed here are kept as they are.
        showDialog(activity, title, message, positiveText, cancelText, null, null, cancelAction, onConfirm, 112);
    }

    /**
     * Builds and shows the app's rounded dialog. Bits of {@code defaults} mark arguments that take their
     * default value instead of the one passed.
     */
    public static AppDialog showDialog(final SettingsUi activity, final String title, final String message,
                                       final String positiveText, final String negativeText,
                                       final ItemMapper headerExtra, final ItemMapper contentExtra,
                                       final LazyValue onNegative, final LazyValue onPositive, final int defaults) {
        ItemMapper contentAction = null;
        final String messageText;
        // Bits of defaults: 0x2 drops the message, 0x8 the negative text, 0x10 the header extra
        // and 0x20 the content extra; 0x40 makes the dialog scrollable, and 0x80 and 0x100 replace
        // the negative and positive actions with no-ops.
        if ((defaults & 2) != 0) {
            messageText = null;
        } else {
            messageText = message;
        }
        final String negative;
        if ((defaults & 8) != 0) {
            negative = null;
        } else {
            negative = negativeText;
        }
        final ItemMapper headerAction;
        if ((defaults & 0x10) != 0) {
            headerAction = null;
        } else {
            headerAction = headerExtra;
        }
        if ((defaults & 0x20) == 0) {
            contentAction = contentExtra;
        }
        final int scrollable = (defaults & 0x40) != 0 ? 1 : 0;
        final LazyValue negativeAction;
        if ((defaults & 0x80) != 0) {
            negativeAction = new NoOpAction((byte) 2);
        } else {
            negativeAction = onNegative;
        }
        final LazyValue positiveAction = (defaults & 0x100) != 0 ? new NoOpAction((byte) 3) : onPositive;
        // Any visible toast from the host is dismissed before the dialog appears.
        activity.host.toastPresenter.dismiss();
        final AppDialog dialog = new AppDialog(activity);
        dialog.requestWindowFeature(1);
        final LinearLayout panelLayout = new LinearLayout(activity);
        ViewGroup panel = panelLayout;
        panelLayout.setOrientation(1);
        panel.setPadding(activity.dpToPx(22), activity.dpToPx(20), activity.dpToPx(22), activity.dpToPx(16));
        final GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(activity.dpToPx(28));
        background.setColor(getColorScheme(activity).surface);
        background.setStroke(activity.dpToPx(1), getColorScheme(activity).outline);
        panel.setBackground(background);
        // A header row is built when there is a non-blank title or a header extra. The title takes
        // the remaining width through layout weight 1, and the extra receives the row so it can
        // append its own views after the title.
        if (title != null && !TextUtils2.isBlank(title) || headerAction != null) {
            final LinearLayout header = new LinearLayout(activity);
            header.setOrientation(0);
            header.setGravity(16);
            final TextView titleView = new TextView(activity);
            titleView.setText(title == null ? "" : title);
            titleView.setTextSize(21.0F);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(getColorScheme(activity).textPrimary);
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
            header.addView(titleView);
            if (headerAction != null) {
                headerAction.map(header);
            }
            panel.addView(header);
        }
        if (messageText != null && !TextUtils2.isBlank(messageText)) {
            final TextView messageView = new TextView(activity);
            messageView.setText(messageText);
            messageView.setTextSize(14.0F);
            messageView.setTextColor(getColorScheme(activity).textSecondary);
            messageView.setLineSpacing(activity.dpToPx(3), 1.0F);
            messageView.setPadding(0, activity.dpToPx(12), 0, activity.dpToPx(4));
            panel.addView(messageView);
        }
        if (contentAction != null) {
            contentAction.map(panel);
        }
        String positive = positiveText;
        // This marker value for positiveText is replaced by the localized OK text, so callers can
        // ask for a default positive button without a Context.
        if (LyricsUiHelpers.areEqual(positiveText, "__airlyrics_default_positive__")) {
            positive = activity.getString(R.string.ui_ok);
        }
        // The button row exists only when at least one label is non-blank. Negative is added
        // before positive, so with end gravity the positive button sits on the far end.
        if (positive != null && !TextUtils2.isBlank(positive) || negative != null && !TextUtils2.isBlank(negative)) {
            final LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(0);
            buttons.setGravity(8388629);
            buttons.setPadding(0, activity.dpToPx(16), 0, 0);
            if (negative != null && !TextUtils2.isBlank(negative)) {
                buttons.addView(createDialogButton(activity, negative, false, new DialogButtonListener(negativeAction, dialog, (byte) 0)));
            }
            if (positive != null && !TextUtils2.isBlank(positive)) {
                buttons.addView(createDialogButton(activity, positive, true, new DialogButtonListener(positiveAction, dialog, (byte) 1)));
            }
            panel.addView(buttons);
        }
        // When scrollable, the panel is nested in a ScrollView and the local variable then refers
        // to that wrapper, so the animation setup and contentView below act on the scroll view.
        if (scrollable != 0) {
            final ScrollView scrollView = new ScrollView(activity);
            scrollView.setFillViewport(false);
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 17));
            scrollView.addView(panel);
            panel = scrollView;
        } else {
            panel.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 17));
        }
        // The panel starts invisible, slightly shrunk and 10 dp low. ShowAnimator, registered
        // below, receives the panel to bring it in once the dialog is shown.
        panel.setAlpha(0.0F);
        panel.setScaleX(0.98F);
        panel.setScaleY(0.98F);
        panel.setTranslationY(activity.dpToPx(10));
        final int padding = activity.dpToPx(18);
        final FrameLayout root = new FrameLayout(activity);
        root.setPadding(padding, padding, padding, padding);
        // The root keeps 18 dp of padding, and the insets listener is built with that value so it
        // can combine it with window insets under edge-to-edge.
        final InsetsPaddingListener insetsListener = new InsetsPaddingListener(padding);
        root.setOnApplyWindowInsetsListener(insetsListener);
        root.addView(panel);
        final Window window = dialog.getWindow();
        if (window != null) {
            setupDialogWindow(window, activity);
        }
        dialog.contentView = panel;
        dialog.setContentView(root);
        // Cancelling the dialog, for example with back or an outside tap, runs the same negative
        // action as the negative button.
        dialog.setOnCancelListener(new CancelListener(negativeAction));
        dialog.setOnShowListener(new ShowAnimator(dialog, root, activity, panel));
        dialog.show();
        return dialog;
    }

    /**
     * 504 is 0x1F8: no negative text, no header or content extra, scrollable, and no-op actions
     * for both buttons, so the single OK button only closes the dialog, assuming the button
     * listener dismisses it.
     */
    public static void showMessageDialog(final SettingsUi activity, final String title, final String message) {
        final String okText = activity.getString(R.string.ui_ok);
        showDialog(activity, title, message, okText, null, null, null, null, null, 504);
    }

    /**
     * Reads the stored language mode from the application context's preferences when available.
     * Only "en", "es", "zh-CN" and "zh-TW" are accepted, and any other stored value, or none,
     * reads as "system".
     */
    public static String getSavedLanguageMode(final ContextWrapper wrapper) {
        final Context applicationContext = wrapper.getApplicationContext();
        final SharedPreferences preferences = (applicationContext != null ? applicationContext : wrapper)
                .getSharedPreferences("airlyrics_language_settings", 0);
        final String mode = preferences.getString("language_mode", "system");
        if (mode != null) {
            switch (mode) {
                case "en":
                case "es":
                case "zh-CN":
                case "zh-TW":
                    return mode;
                default:
                    break;
            }
        }
        return "system";
    }

    /**
     * Maps the app locale list from LocaleManager to a mode by its first tag: exact zh-TW or
     * zh-CN, any en or es variant, other Chinese tags by script, and everything else, including an
     * empty list, to "system". In this file it is called only from resolveLanguageMode's API 33+
     * branch.
     */
    public static String getCurrentLanguageMode(final ContextWrapper wrapper) {
        final String appLocales = wrapper.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags();
        final String primaryTag = TextUtils2.trim(TextUtils2.substringBefore(appLocales, ',')).toString();
        if (LyricsUiHelpers.objectsEqual(primaryTag, "zh-TW")) {
            return "zh-TW";
        }
        if (LyricsUiHelpers.objectsEqual(primaryTag, "zh-CN")) {
            return "zh-CN";
        }
        // For example "en-GB,fr" gives the primary tag "en-GB", which matches the case-insensitive
        // "en-" prefix and returns "en".
        if (LyricsUiHelpers.objectsEqual(primaryTag, "en") || TextUtils2.startsWith(primaryTag, "en-", true)) {
            return "en";
        }
        if (primaryTag.equalsIgnoreCase("es") || TextUtils2.startsWith(primaryTag, "es-", true)) {
            return "es";
        }
        // Chinese tags not matched exactly above, such as "zh-HK", are turned into a Locale and
        // sorted into zh-TW or zh-CN by ChineseScript.isTraditional.
        if (TextUtils2.startsWith(primaryTag, "zh-", true)) {
            final Locale locale = Locale.forLanguageTag(primaryTag);
            if (ChineseScript.isTraditional(locale)) {
                return "zh-TW";
            }
            return "zh-CN";
        }
        return "system";
    }

    /**
     * Describes a continuation for debugging. Dispatched continuations use their own toString.
     * Others give "toString@identityHash". If toString throws, the class name takes its place, so
     * this method does not propagate that exception.
     */
    public static final String describe(final Completion continuation) {
        if (continuation instanceof DispatchedContinuation) {
            return ((DispatchedContinuation) continuation).toString();
        }
        Object result;
        try {
            result = continuation + "@" + hexAddress(continuation);
        } catch (final Throwable e) {
            result = new ErrorResult(e);
        }
        return (String) (Results.exceptionOrNull(result) != null
                ? continuation.getClass().getName() + '@' + hexAddress(continuation) : result);
    }

    public static final SongIdentity toQuery(final CurrentTrack track) {
        return new SongIdentity(track.title, track.artist, track.album, track.duration);
    }

    /**
     * Validates stored lyrics text. When the mapped and filtered line sequence yields anything,
     * those items are returned with a false flag. Otherwise the result is empty, and the flag
     * records whether parseLyrics finds at least one timed line.
     */
    public static StorageValidationResult buildLyricsResult(final String text) {
        final IterableSequence source = new IterableSequence(text, (byte) 3);
        final LineMapper transform = new LineMapper((byte) 25);
        final MappedSequence mapped = new MappedSequence(source, transform, (byte) 4);
        final UiCommand filter = new UiCommand((byte) 22);
        final List parsed = SequenceUtils.toList(new TransformingIterable(mapped, false, filter));
        if (!parsed.isEmpty()) {
            return new StorageValidationResult(parsed, false);
        }
        final boolean hasTimedLines = !parseLyrics(text).lines.isEmpty();
        final EmptyItems empty = EmptyItems.INSTANCE;
        return new StorageValidationResult(empty, hasTimedLines);
    }

    /**
     * Prints timed lines in sorted order as "[timestamp]text", appending wrapped translations
     * joined with " / ". For example, a line "Hello" with translation "Hola" becomes
     * "[timestamp]Hello / Hola". Metadata lines are combined with the formatted lines by
     * LrcParser.joinLines.
     */
    public static String buildLyricsText(final List timedLines, final List metadataLines, final Map translationsByStart) {
        final TextPattern lrcPattern = LrcParser.LINE_TIME_PATTERN;
        final Iterable sortedLines = Iterables.sortedWith(timedLines, new SortKeyComparator((byte) 13));
        final ArrayList formattedLines = new ArrayList<>(Iterables.collectionSizeOrDefault(sortedLines));
        for (final TimedLine line : (Iterable<TimedLine>) sortedLines) {
            final String lineText = line.text;
            final long start = line.startMs;
            String text = TextUtils2.trim(lineText).toString();
            // Translations are looked up by the line's start in milliseconds; a line without any
            // gets an empty list, and a blank joined result adds no separator.
            List translationLines = (List) translationsByStart.get(start);
            if (translationLines == null) {
                translationLines = EmptyItems.INSTANCE;
            }
            final String translation = Iterables.joinToString(LrcParser.wrapLines(text, translationLines), " / ", null, 62);
            if (!TextUtils2.isBlank(translation)) {
                text = text + " / " + translation;
            }
            formattedLines.add("[" + LrcParser.formatTimestamp(start) + "]" + text);
        }
        return LrcParser.joinLines(metadataLines, formattedLines);
    }

    /**
     * Adds one row per permission entry to the container, with a 1 dp divider before every row
     * except the first. Each row shows title, description, an optional purpose help button, and
     * either a check icon when granted or the status text.
     */
    public static final void addPermissionEntries(final LinearLayout container, final SettingsUi activity, final List entries) {
        final Iterator iterator = entries.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            final Object item = iterator.next();
            final int nextIndex = index + 1;
            if (index < 0) {
                Iterables.throwIndexOverflow();
                throw null;
            }
            final PermissionEntry entry = (PermissionEntry) item;
            if (index > 0) {
                final View divider = new View(activity);
                divider.setImportantForAccessibility(2);
                divider.setAlpha(0.72F);
                divider.setBackgroundColor(getColorScheme(activity).outline);
                divider.setLayoutParams(new LinearLayout.LayoutParams(-1, activity.dpToPx(1)));
                container.addView(divider);
            }
            final LinearLayout row = new LinearLayout(activity);
            row.setOrientation(0);
            row.setGravity(16);
            row.setMinimumHeight(activity.dpToPx(64));
            // The accessibility description is filled from title, description and status in that
            // order, which must match the placeholders of the format string.
            final Object[] descriptionArgs = new Object[3];
            final String title = entry.title;
            descriptionArgs[0] = title;
            final String description = entry.description;
            descriptionArgs[1] = description;
            final String status = entry.status;
            descriptionArgs[2] = status;
            row.setContentDescription(activity.getString(R.string.ui_permission_entry_description, descriptionArgs));
            row.setFocusable(true);
            row.setPadding(0, activity.dpToPx(12), 0, activity.dpToPx(12));
            // Only entries that can open settings become clickable with a press-scale effect.
            // Other rows are dimmed to 52% alpha and stay focusable only so screen readers can
            // reach them.
            final boolean actionable = entry.settingsAvailable;
            if (actionable) {
                row.setClickable(true);
                row.setOnTouchListener(new TouchScaleListener(0.97F));
                row.setOnClickListener(new ViewClickListener(entry, row, (byte) 12));
            } else {
                row.setAlpha(0.52F);
            }
            final LinearLayout textColumn = CommonUtils.createLinearLayout(activity, 1);
            final ViewGroup.MarginLayoutParams columnParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
            columnParams.setMargins(0, 0, activity.dpToPx(12), 0);
            textColumn.setLayoutParams(columnParams);
            final LinearLayout titleRow = new LinearLayout(activity);
            titleRow.setOrientation(0);
            titleRow.setGravity(16);
            titleRow.setMinimumHeight(activity.dpToPx(24));
            final TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(15.0F);
            titleView.setTextColor(getColorScheme(activity).textPrimary);
            titleRow.addView(titleView);
            final String purpose = entry.purpose;
            final FrameLayout helpButton;
            // A purpose text adds a 24 dp "?" button next to the title, whose click is handled by
            // PurposeClickListener with the entry's title and purpose.
            if (purpose != null) {
                final FrameLayout button = new FrameLayout(activity);
                button.setContentDescription(activity.getString(R.string.ui_permission_purpose, title));
                button.setClickable(true);
                button.setFocusable(true);
                final ViewGroup.MarginLayoutParams buttonParams = new LinearLayout.LayoutParams(activity.dpToPx(24), activity.dpToPx(24));
                buttonParams.setMargins(activity.dpToPx(2), 0, 0, 0);
                button.setLayoutParams(buttonParams);
                button.setOnTouchListener(new TouchScaleListener(0.94F));
                helpButton = button;
                helpButton.setOnClickListener(new PurposeClickListener(activity, title, purpose, helpButton, (byte) 2));
                final TextView helpLabel = new TextView(activity);
                helpLabel.setText("?");
                helpLabel.setGravity(17);
                helpLabel.setIncludeFontPadding(false);
                helpLabel.setTextSize(11.0F);
                helpLabel.setTypeface(Typeface.DEFAULT_BOLD);
                helpLabel.setTextColor(getColorScheme(activity).accent);
                helpLabel.setImportantForAccessibility(2);
                final GradientDrawable helpBackground = new GradientDrawable();
                helpBackground.setShape(1);
                helpBackground.setColor(getColorScheme(activity).surfaceVariant);
                helpBackground.setStroke(activity.dpToPx(1), getColorScheme(activity).outline);
                helpLabel.setBackground(helpBackground);
                helpLabel.setLayoutParams(new FrameLayout.LayoutParams(activity.dpToPx(18), activity.dpToPx(18), 17));
                helpButton.addView(helpLabel);
                titleRow.addView(helpButton);
            } else {
                helpButton = null;
            }
            textColumn.addView(titleRow);
            final TextView descriptionView = new TextView(activity);
            descriptionView.setText(description);
            descriptionView.setTextSize(13.0F);
            descriptionView.setTextColor(getColorScheme(activity).textSecondary);
            descriptionView.setPadding(0, activity.dpToPx(4), 0, 0);
            textColumn.addView(descriptionView);
            row.addView(textColumn);
            // Ungranted rows show the status in a weighted text view, coloured with the accent
            // only when actionable, and add a trailing chevron only for actionable rows.
            if (entry.granted) {
                final View checkIcon = AppUtils.createIconView(activity, R.drawable.ic_air_check, getColorScheme(activity).accent, null);
                checkIcon.setLayoutParams(new LinearLayout.LayoutParams(activity.dpToPx(24), activity.dpToPx(24)));
                row.addView(checkIcon);
            } else {
                final TextView statusView = new TextView(activity);
                statusView.setText(status);
                statusView.setTextSize(13.0F);
                statusView.setGravity(8388629);
                statusView.setTextColor(actionable ? getColorScheme(activity).accent : getColorScheme(activity).textSecondary);
                statusView.setMaxLines(2);
                statusView.setEllipsize(TextUtils.TruncateAt.END);
                statusView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 0.42F));
                row.addView(statusView);
                if (actionable) {
                    final View chevron = AppUtils.createIconView(activity, R.drawable.ic_air_chevron_right, getColorScheme(activity).accent, null);
                    final ViewGroup.MarginLayoutParams chevronParams = new LinearLayout.LayoutParams(activity.dpToPx(24), activity.dpToPx(24));
                    chevronParams.setMargins(activity.dpToPx(6), 0, 0, 0);
                    chevron.setLayoutParams(chevronParams);
                    row.addView(chevron);
                }
            }
            // The help-button task is posted to the row rather than run directly, so it runs on
            // the UI thread after the current work, once the views have been attached.
            if (helpButton != null) {
                row.post(new TaskRunnable(helpButton, row, activity, (byte) 4));
            }
            container.addView(row);
            index = nextIndex;
        }
    }

    /**
     * Makes the dialog window transparent and edge-to-edge, with clear system bars and, on API
     * 29+, no forced bar contrast. It then picks a window controller by API level and passes the
     * inverse of dark mode to both of its setters.
     */
    public static final void setupDialogWindow(final Window window, final SettingsUi activity) {
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowInsetsHelper.enableEdgeToEdge(window);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        if (Build.VERSION.SDK_INT >= 29) {
            WindowInsetsHelper.disableStatusBarContrast(window);
            WindowInsetsHelper.disableNavigationBarContrast(window);
        }
        window.getDecorView();
        final int sdk = Build.VERSION.SDK_INT;
        final WindowCompatBase controller;
        if (sdk >= 35) {
            controller = new OverlayWindowImpl(window);
        } else if (sdk >= 30) {
            controller = new Api30WindowCompat(window);
        } else {
            controller = new LegacyWindowCompat(window);
        }
        final boolean lightBars = !activity.isDarkMode();
        controller.setOverlayInteractive(lightBars);
        controller.setFloatingVisible(lightBars);
    }

    /**
     * Applies the chosen language to a service on releases before API 33, where there is no
     * per-app locale API. Known modes map to their tags; "system" or anything else becomes the
     * system configuration's first locale.
     */
    public static void applyServiceLocale(final Service service) {
        if (Build.VERSION.SDK_INT >= 33) {
            return;
        }
        final String selected = resolveLanguageMode(service);
        final String tag = switch (selected) {
            case "zh-CN" -> "zh-CN";
            case "zh-TW" -> "zh-TW";
            case "en" -> "en";
            case "es" -> "es";
            default -> "";
        };
        final Locale locale = TextUtils2.isBlank(tag) ? Resources.getSystem().getConfiguration().getLocales().get(0) : Locale.forLanguageTag(tag);
        // The JVM default locale and both the service's and the application's resources are
        // updated, so strings loaded through either context use the new language; layout direction
        // follows the same locale.
        Locale.setDefault(locale);
        final Configuration configuration = new Configuration(service.getResources().getConfiguration());
        configuration.setLocales(new LocaleList(locale));
        configuration.setLayoutDirection(locale);
        service.getResources().updateConfiguration(configuration, service.getResources().getDisplayMetrics());
        service.getApplicationContext().getResources().updateConfiguration(configuration, service.getResources().getDisplayMetrics());
    }

    /**
     * Section names are cut to 127 characters, because the platform rejects longer trace section
     * names.
     */
    public static void beginTrace(final String label) {
        Trace.beginSection(label.length() > 127 ? label.substring(0, 127) : label);
    }

    /** Binary search over the first {@code size} entries; returns the index or the inverted insertion point. */
    public static final int binarySearch(final int size, final int value, final int[] array) {
        // The midpoint is (low + high) >>> 1, since + binds tighter than >>>; the unsigned shift
        // keeps it correct even if the sum overflows int. Only entries below size are searched,
        // and they must be sorted ascending.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            final int middle = low + high >>> 1;
            final int middleValue = array[middle];
            if (middleValue < value) {
                low = middle + 1;
                continue;
            }
            if (middleValue <= value) {
                return middle;
            }
            high = middle - 1;
        }
        // On a miss, the result is the bitwise complement of the insertion point. For example,
        // searching 6 in [2, 5, 9] ends with low = 2 and returns -3; callers recover the slot as
        // ~result.
        return ~low;
    }

    /** Binary search over the first {@code size} entries; returns the index or the inverted insertion point. */
    public static final int binarySearch(final long[] array, final int size, final long value) {
        // Same algorithm as the int version, over a sorted long array. Only the first size entries
        // take part, so trailing capacity beyond size is ignored.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            final int middle = low + high >>> 1;
            final long middleValue = array[middle];
            if (middleValue < value) {
                low = middle + 1;
                continue;
            }
            if (middleValue <= value) {
                return middle;
            }
            high = middle - 1;
        }
        return ~low;
    }

    /** Looks up a system-installed emoji font provider and builds a font request config for it. */
    public static EmojiFontConfig createEmojiConfig(final Context context) {
        // The signature reader is chosen by API level, with the API 28+ variant used on newer
        // releases. The package manager is required, and a null one fails the check.
        final ProfileOpCodes signatureReader = Build.VERSION.SDK_INT >= 28 ? new SignatureReaderApi28((byte) 12) : new ProfileOpCodes((byte) 12);
        final PackageManager packageManager = context.getPackageManager();
        LyricsUiUtils.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        final Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        int signatureIndex = 0;
        final Iterator<ResolveInfo> iterator = packageManager.queryIntentContentProviders(intent, 0).iterator();
        EmojiFontConfig config;
        ProviderInfo providerInfo;
        // Scans content providers that answer the emoji font intent and stops at the first one
        // whose application has the system flag; providers without provider or application info
        // are skipped.
        while (true) {
            final boolean hasNext = iterator.hasNext();
            config = null;
            if (!hasNext) {
                providerInfo = null;
                break;
            }
            providerInfo = iterator.next().providerInfo;
            if (providerInfo == null) {
                continue;
            }
            final ApplicationInfo applicationInfo = providerInfo.applicationInfo;
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                break;
            }
        }
        FontRequestSpec request;
        if (providerInfo != null) {
            try {
                final String authority = providerInfo.authority;
                final String packageName = providerInfo.packageName;
                final Signature[] signatures = signatureReader.getSignatures(packageManager, packageName);
                final ArrayList certificates = new ArrayList<>();
                final int length = signatures.length;
                // All signing certificates of the provider package go into one certificate set,
                // wrapped in a single-element list as the font request expects.
                for (; signatureIndex < length; signatureIndex++) {
                    certificates.add(signatures[signatureIndex].toByteArray());
                }
                final List certificateSets = Collections.singletonList(certificates);
                request = new FontRequestSpec(authority, packageName, "emojicompat-emoji-font", certificateSets, null, null);
            } catch (final PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                request = null;
            }
        } else {
            request = null;
        }
        // A null config comes back when no system provider exists or its package cannot be found;
        // the latter is also logged at wtf level.
        return request != null ? new EmojiFontConfig(new FontRequestLoader(context, request)) : config;
    }

    /**
     * Builds the ongoing floating-lyrics notification. It derives a visibility state from the
     * service state, writes a status line with the interaction mode and optional feedback, and
     * adds show, hide or adjustment actions matching that state. It also makes sure the channel
     * exists.
     */
    public static Notification buildNotification(final FloatingLyricsService service, final QuickControlState state) {
        final OverlayCommand toggleAction = OverlayCommand.toggleVisibility;
        final NotificationChannel channel = new NotificationChannel("floating_lyrics", "Floating Lyrics", 2);
        service.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        final boolean shown = state.visible;
        final OverlayVisibility shownVisibility = OverlayVisibility.SHOWN;
        final OverlayVisibility visibility;
        // Visibility is SHOWN when the overlay is visible, BLOCKED when it should be visible but
        // is not, and HIDDEN otherwise.
        if (shown) {
            visibility = shownVisibility;
        } else if (state.desiredVisible) {
            visibility = OverlayVisibility.BLOCKED;
        } else {
            visibility = OverlayVisibility.HIDDEN;
        }
        // The ordinals are tied to the enum order: 0 is SHOWN, 1 is HIDDEN and 2 is BLOCKED, which
        // pick the shown, hidden and display-blocked status strings.
        final int ordinal = visibility.ordinal();
        String status;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    ErrorLog.noWhenBranchMatched();
                    return null;
                }
                status = service.getString(R.string.ui_display_blocked);
            } else {
                status = service.getString(R.string.ui_hidden);
            }
        } else {
            status = service.getString(R.string.ui_shown);
        }
        // The mode suffix follows the lock and click-through flags: both off gives adjustment
        // mode, both on gives lock touch, locked alone gives locked touchable, and click-through
        // alone gives draggable click-through.
        if (visibility == shownVisibility) {
            final boolean positionLocked = state.locked;
            final boolean clickThrough = state.clickThrough;
            final CharSequence modeText = service.getText(!positionLocked && !clickThrough ? R.string.ui_adjustment_mode
                    : positionLocked && clickThrough ? R.string.ui_lock_touch
                    : positionLocked && !clickThrough ? R.string.ui_locked_touchable : R.string.ui_draggable_click_through);
            status = new StringBuilder(status).append(" \u00b7 ").append((Object) modeText).toString();
        }
        final String detail = state.feedback;
        // For example "Shown · Locked touchable · feedback" when feedback is present, or just the
        // status text when it is null.
        final String contentText = detail != null ? CommonUtils.concatThreeStrings(status, " \u00b7 ", detail) : status;
        final int accentColor = ThemeColors.resolvePalette(LyricsUiUtils.getAccentTheme(service), LyricsUiUtils.isDarkMode(service)).accent;
        final ArrayList actions = new ArrayList<>();
        final ArrayList persons = new ArrayList<>();
        final ArrayList invisibleActions = new ArrayList<>();
        final Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        ArrayList people = new ArrayList<>();
        final CharSequence title = truncateText(service.getString(R.string.ui_airlyrics_floating_lyrics));
        final CharSequence text = truncateText(contentText);
        notification.icon = R.drawable.ic_air_notification;
        // Sets flag bits 2 and 8, which the builder call below turns into setOngoing(true) and
        // setOnlyAlertOnce(true).
        notification.flags |= 0xa;
        final int actionOrdinal = visibility.ordinal();
        // SHOWN gets Hide and Adjustment mode actions, HIDDEN gets Show, and BLOCKED gets no
        // actions. Hide and Show share request code 1001 and the same toggle command, so their
        // PendingIntents refer to the same intent.
        if (actionOrdinal != 0) {
            if (actionOrdinal != 1) {
                if (actionOrdinal != 2) {
                    ErrorLog.noWhenBranchMatched();
                    return null;
                }
            } else {
                final CharSequence showText = service.getText(R.string.ui_show);
                final PendingIntent showIntent = PendingIntent.getService(service, 1001, toggleAction.toIntent(service), 201326592);
                final IconCompat showIcon = IconCompat.createWithResource(service, R.drawable.ic_air_visibility);
                final Bundle showExtras = new Bundle();
                final CharSequence showTitle = truncateText(showText);
                final ArrayList dataOnlyInputs = new ArrayList<>();
                final ArrayList textInputs = new ArrayList<>();
                if (!dataOnlyInputs.isEmpty()) {
                    final RemoteInputSpec[] dataOnly = (RemoteInputSpec[]) dataOnlyInputs.toArray(new RemoteInputSpec[dataOnlyInputs.size()]);
                }
                final RemoteInputSpec[] remoteInputs = textInputs.isEmpty() ? null : (RemoteInputSpec[]) textInputs.toArray(new RemoteInputSpec[textInputs.size()]);
                actions.add(new ActionSpec(showIcon, showTitle, showIntent, showExtras, remoteInputs, true, true));
            }
        } else {
            final CharSequence hideText = service.getText(R.string.ui_hide);
            final PendingIntent hideIntent = PendingIntent.getService(service, 1001, toggleAction.toIntent(service), 201326592);
            final IconCompat hideIcon = IconCompat.createWithResource(service, R.drawable.ic_air_visibility);
            final Bundle hideExtras = new Bundle();
            final CharSequence hideTitle = truncateText(hideText);
            final ArrayList dataOnlyInputs = new ArrayList<>();
            final ArrayList textInputs = new ArrayList<>();
            if (!dataOnlyInputs.isEmpty()) {
                final RemoteInputSpec[] dataOnly = (RemoteInputSpec[]) dataOnlyInputs.toArray(new RemoteInputSpec[dataOnlyInputs.size()]);
            }
            final RemoteInputSpec[] remoteInputs = textInputs.isEmpty() ? null : (RemoteInputSpec[]) textInputs.toArray(new RemoteInputSpec[textInputs.size()]);
            actions.add(new ActionSpec(hideIcon, hideTitle, hideIntent, hideExtras, remoteInputs, true, true));
            final CharSequence adjustText = service.getText(R.string.ui_adjustment_mode);
            // Adjustment mode uses request code 1002, separate from the toggle's 1001, so the two
            // actions keep distinct PendingIntents.
            final PendingIntent adjustIntent = PendingIntent.getService(service, 1002, OverlayCommand.adjustmentMode.toIntent(service), 201326592);
            final IconCompat adjustIcon = IconCompat.createWithResource(service, R.drawable.ic_air_open_with);
            final Bundle adjustExtras = new Bundle();
            final CharSequence adjustTitle = truncateText(adjustText);
            final ArrayList adjustDataOnlyInputs = new ArrayList<>();
            final ArrayList adjustTextInputs = new ArrayList<>();
            if (!adjustDataOnlyInputs.isEmpty()) {
                final RemoteInputSpec[] adjustDataOnly = (RemoteInputSpec[]) adjustDataOnlyInputs.toArray(new RemoteInputSpec[adjustDataOnlyInputs.size()]);
            }
            final RemoteInputSpec[] adjustRemoteInputs = adjustTextInputs.isEmpty() ? null : (RemoteInputSpec[]) adjustTextInputs.toArray(new RemoteInputSpec[adjustTextInputs.size()]);
            actions.add(new ActionSpec(adjustIcon, adjustTitle, adjustIntent, adjustExtras, adjustRemoteInputs, true, true));
        }
        // Tapping the notification opens the app's launch activity with request code 1000; if the
        // package has no launch intent, the notification has no content intent.
        final Intent launchIntent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        final PendingIntent activity;
        if (launchIntent != null) {
            launchIntent.setFlags(335544320);
            activity = PendingIntent.getActivity(service, 1000, launchIntent, 201326592);
        } else {
            activity = null;
        }
        final PendingIntent contentIntent = activity == null ? null : activity;
        final Bundle extras = new Bundle();
        final Notification.Builder builder = new Notification.Builder(service, "floating_lyrics");
        // Most of these values come from a fresh Notification and are therefore its defaults. The
        // explicit inputs are the time, small icon, flags, title, text and content intent.
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0)
                .setAutoCancel((notification.flags & 0x10) != 0).setDefaults(notification.defaults)
                .setContentTitle(title).setContentText(text).setContentInfo(null).setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & 0x80) != 0)
                .setNumber(0).setProgress(0, 0, false);
        builder.setLargeIcon((Icon) null);
        builder.setSubText(null).setUsesChronometer(false).setPriority(-1);
        final int actionCount = actions.size();
        int actionIndex = 0;
        // Converts each ActionSpec into a platform action. If the spec has no icon but has a
        // resource id, an icon is created from the id and stored back on the spec.
        while (actionIndex < actionCount) {
            final Object item = actions.get(actionIndex);
            actionIndex++;
            final ActionSpec action = (ActionSpec) item;
            IconCompat icon = action.icon;
            if (icon == null) {
                final int iconResId = action.iconResId;
                if (iconResId != 0) {
                    icon = IconCompat.createWithResource(service, iconResId);
                    action.icon = icon;
                }
            }
            final boolean allowGeneratedReplies = action.allowGeneratedReplies;
            final Bundle actionExtras = action.extras;
            Icon platformIcon;
            convertIcon: {
                if (icon != null) {
                    final int type = icon.mType;
                    // Icon types other than 2 and 6 are converted through IconCompat.toIcon. Type
                    // 2 is rebuilt from a resource package and id. Type 6 needs API 30 to create
                    // an icon from its URI. Unknown types are rejected.
                    switch (type) {
                        case -1:
                            platformIcon = icon.toIcon(service);
                            break convertIcon;
                        case 1:
                            platformIcon = icon.toIcon(service);
                            break;
                        case 2:
                            {
                                String resPackage;
                                if (type == -1) {
                                    final Object wrappedIcon = icon.toIcon(service);
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        resPackage = Api28Calls.getResPackage(wrappedIcon);
                                    } else {
                                        try {
                                            resPackage = (String) wrappedIcon.getClass().getMethod("getResPackage", null)
                                                    .invoke(wrappedIcon, null);
                                        } catch (final IllegalAccessException e) {
                                            Log.e("IconCompat", "Unable to get icon package", e);
                                            resPackage = null;
                                        } catch (final InvocationTargetException e) {
                                            Log.e("IconCompat", "Unable to get icon package", e);
                                            resPackage = null;
                                        } catch (final NoSuchMethodException e) {
                                            Log.e("IconCompat", "Unable to get icon package", e);
                                            resPackage = null;
                                        }
                                    }
                                } else {
                                    if (type != 2) {
                                        throw new IllegalStateException("called getResPackage() on " + icon);
                                    }
                                    // The resource package comes from the icon's stored package
                                    // name when non-empty, otherwise from getResPackage.
                                    final String packageName = icon.mString1;
                                    resPackage = packageName != null && !TextUtils.isEmpty(packageName) ? icon.mString1 : icon.getResPackage();
                                }
                                platformIcon = Icon.createWithResource(resPackage, icon.mInt1);
                                break;
                            }
                        case 3:
                            platformIcon = icon.toIcon(service);
                            break;
                        case 4:
                            platformIcon = icon.toIcon(service);
                            break;
                        case 5:
                            platformIcon = icon.toIcon(service);
                            break;
                        case 6:
                            if (Build.VERSION.SDK_INT < 30) {
                                throw new IllegalArgumentException("Context is required to resolve the file uri of the icon: " + icon.getUri());
                            }
                            platformIcon = Api30Calls.createIconWithUri(icon.getUri());
                            break;
                        default:
                            ErrorLog.throwIllegalArgument("Unknown type");
                            return null;
                    }
                    final ColorStateList tintList = icon.mTintList;
                    if (tintList != null) {
                        platformIcon.setTintList(tintList);
                    }
                    // IconCompat keeps its tint mode private; the icons built here never change it
                    // from the default SRC_IN, so the platform default stays in place.
                    final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
                    if (tintMode != PorterDuff.Mode.SRC_IN) {
                        platformIcon.setTintMode(tintMode);
                    }
                } else {
                    platformIcon = null;
                }
            }
            final CharSequence actionTitle = action.title;
            final PendingIntent actionIntent = action.intent;
            final Notification.Action.Builder actionBuilder = new Notification.Action.Builder(platformIcon, actionTitle, actionIntent);
            final RemoteInputSpec[] remoteInputs = action.remoteInputs;
            // Every action built in this method carries null remote inputs, because its text-input
            // list stays empty, so this block is skipped for them.
            if (remoteInputs != null) {
                final int length = remoteInputs.length;
                final RemoteInput[] platformInputs = new RemoteInput[length];
                if (remoteInputs.length > 0) {
                    final RemoteInputSpec firstInput = remoteInputs[0];
                    throw null;
                }
                for (int inputIndex = 0; inputIndex < length; inputIndex++) {
                    actionBuilder.addRemoteInput(platformInputs[inputIndex]);
                }
            }
            // Extras are copied into a new Bundle before the compat keys are added, so the spec's
            // own bundle is left unchanged.
            final Bundle actionBundle;
            if (actionExtras != null) {
                actionBundle = new Bundle(actionExtras);
            } else {
                actionBundle = new Bundle();
            }
            actionBundle.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
            actionBuilder.setAllowGeneratedReplies(allowGeneratedReplies);
            actionBundle.putInt("android.support.action.semanticAction", 0);
            final int actionSdk = Build.VERSION.SDK_INT;
            // Each builder call needs the API level checked before it; on older releases the
            // matching values travel only through the support extras written above.
            if (actionSdk >= 28) {
                Api28Calls.setDefaultSemanticAction(actionBuilder);
            }
            if (actionSdk >= 29) {
                Api29Calls.setNotContextual(actionBuilder);
            }
            if (actionSdk >= 31) {
                Api31Calls.setNoAuthenticationRequired(actionBuilder);
            }
            actionBundle.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface);
            actionBuilder.addExtras(actionBundle);
            builder.addAction(actionBuilder.build());
        }
        builder.setShowWhen(true);
        builder.setLocalOnly(false);
        builder.setGroup(null);
        builder.setSortKey(null);
        builder.setGroupSummary(false);
        builder.setCategory(null);
        builder.setColor(accentColor);
        builder.setVisibility(0);
        builder.setPublicVersion(null);
        builder.setSound(notification.sound, notification.audioAttributes);
        // Before API 28, people from persons and the people list are merged in order into a set
        // that removes duplicates; here persons is empty, so people keeps its own, empty, content.
        if (Build.VERSION.SDK_INT < 28) {
            final int personCount = persons.size();
            final ArrayList personUris = new ArrayList<>(personCount);
            final Iterator iterator = persons.iterator();
            if (iterator.hasNext()) {
                iterator.next();
                ErrorLog.unreachable();
                return null;
            }
            final int uriCount = personUris.size();
            final int totalCount = people.size() + uriCount;
            final OrderedSet mergedPeople = new OrderedSet(totalCount);
            mergedPeople.addAll(personUris);
            mergedPeople.addAll(people);
            people = new ArrayList<>(mergedPeople);
        }
        if (!people.isEmpty()) {
            final int peopleCount = people.size();
            int personIndex = 0;
            while (personIndex < peopleCount) {
                final Object person = people.get(personIndex);
                personIndex++;
                builder.addPerson((String) person);
            }
        }
        final Bundle carExtras;
        // Car extensions are filled in only when there are invisible actions; that list stays
        // empty here, so the builder receives null extras.
        if (invisibleActions.size() > 0) {
            carExtras = new Bundle();
            Bundle carExtender = carExtras.getBundle("android.car.EXTENSIONS");
            if (carExtender == null) {
                carExtender = new Bundle();
            }
            final Bundle carExtenderCopy = new Bundle(carExtender);
            final Bundle actionBundles = new Bundle();
            for (int invisibleIndex = 0; invisibleIndex < invisibleActions.size(); invisibleIndex++) {
                final String key = Integer.toString(invisibleIndex);
                final ActionSpec action = (ActionSpec) invisibleActions.get(invisibleIndex);
                final Bundle actionBundle = new Bundle();
                IconCompat icon = action.icon;
                if (icon == null) {
                    final int iconResId = action.iconResId;
                    if (iconResId != 0) {
                        icon = IconCompat.createWithResource(service, iconResId);
                        action.icon = icon;
                    }
                }
                final Bundle actionExtras = action.extras;
                actionBundle.putInt("icon", icon != null ? icon.getResId() : 0);
                actionBundle.putCharSequence("title", action.title);
                actionBundle.putParcelable("actionIntent", action.intent);
                final Bundle extrasCopy;
                if (actionExtras != null) {
                    extrasCopy = new Bundle(actionExtras);
                } else {
                    extrasCopy = new Bundle();
                }
                extrasCopy.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies);
                actionBundle.putBundle("extras", extrasCopy);
                final RemoteInputSpec[] remoteInputs = action.remoteInputs;
                final Bundle[] inputBundles;
                if (remoteInputs == null) {
                    inputBundles = null;
                } else {
                    inputBundles = new Bundle[remoteInputs.length];
                    if (remoteInputs.length > 0) {
                        final RemoteInputSpec firstInput = remoteInputs[0];
                        new Bundle();
                        throw null;
                    }
                }
                actionBundle.putParcelableArray("remoteInputs", inputBundles);
                actionBundle.putBoolean("showsUserInterface", action.showsUserInterface);
                actionBundle.putInt("semanticAction", 0);
                actionBundles.putBundle(key, actionBundle);
            }
            carExtender.putBundle("invisible_actions", actionBundles);
            carExtenderCopy.putBundle("invisible_actions", actionBundles);
            carExtras.putBundle("android.car.EXTENSIONS", carExtender);
            extras.putBundle("android.car.EXTENSIONS", carExtenderCopy);
        } else {
            carExtras = null;
        }
        builder.setExtras(carExtras);
        builder.setRemoteInputHistory((CharSequence[]) null);
        builder.setBadgeIconType(0);
        builder.setSettingsText(null);
        builder.setShortcutId(null);
        builder.setTimeoutAfter(0L);
        builder.setGroupAlertBehavior(0);
        builder.setColorized(false);
        // With a non-empty channel id, sound, defaults, lights and vibration are cleared on the
        // builder, leaving those settings to the channel.
        if (!TextUtils.isEmpty("floating_lyrics")) {
            builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            final Iterator iterator = persons.iterator();
            if (iterator.hasNext()) {
                iterator.next();
                ErrorLog.unreachable();
                return null;
            }
        }
        // On API 29+ system-generated actions are allowed and any bubble metadata is cleared
        // before building.
        if (sdk >= 29) {
            Api29Calls.allowSystemActions(builder);
            Api29Calls.clearBubbleMetadata(builder);
        }
        return builder.build();
    }

    /** Deletes the files below a directory; the directory itself is left in place. */
    public static boolean deleteRecursively(final File file) {
        // Returns true only when every descendant reports success. A directory that cannot be
        // listed returns false without touching anything. For a plain file, deletion is attempted
        // and true is returned. For example a/b/x.txt loses x.txt, while a and b remain.
        if (file.isDirectory()) {
            final File[] children = file.listFiles();
            if (children == null) {
                return false;
            }
            boolean success = true;
            for (final File child : children) {
                // Every child is visited even after a failure, because the recursive call runs
                // before success is checked; one failed child turns the overall result false.
                if (deleteRecursively(child) && success) {
                    success = true;
                } else {
                    success = false;
                }
            }
            return success;
        }
        file.delete();
        return true;
    }

    /**
     * Builds a pill-shaped dialog button. Primary buttons use an accent fill with on-accent text;
     * secondary ones use a surface-variant fill, a 1 dp outline and primary text colour. Clicks
     * invoke the given action through ClickListenerAdapter.
     */
    public static final TextView createDialogButton(final SettingsUi activity, final String text, final boolean primary, final LazyValue action) {
        final TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(14.0F);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(17);
        view.setTextColor(primary ? getOnAccentColor(activity) : getTitleColor(activity));
        view.setPadding(activity.dpToPx(16), activity.dpToPx(10), activity.dpToPx(16), activity.dpToPx(10));
        final ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(activity.dpToPx(8), 0, 0, 0);
        view.setLayoutParams(params);
        final GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(activity.dpToPx(99));
        if (primary) {
            background.setColor(getColorScheme(activity).accent);
        } else {
            background.setColor(getColorScheme(activity).surfaceVariant);
            background.setStroke(activity.dpToPx(1), getColorScheme(activity).outline);
        }
        view.setBackground(background);
        view.setOnTouchListener(new TouchScaleListener(0.94F));
        view.setOnClickListener(new ClickListenerAdapter(action, (byte) 2));
        return view;
    }

    /**
     * Resolves the palette from the activity's accent theme and dark-mode state on every call, so
     * colours follow a theme change without caching.
     */
    public static final AirLyricsPalette getColorScheme(final SettingsUi activity) {
        final boolean dark = activity.isDarkMode();
        return ThemeColors.resolvePalette(activity.loadAccentTheme(), dark);
    }

    /**
     * Returns a Kotlin-style name for the class: null for anonymous or local classes; for
     * primitive arrays, the mapped component name plus "Array"; "kotlin.Array" for other arrays;
     * otherwise the mapped Kotlin name or the Java canonical name.
     */
    public static final String getClassName(final ClassKey classRef) {
        final Class jClass = classRef.getType();
        final boolean anonymousClass = jClass.isAnonymousClass();
        String arrayName = null;
        if (anonymousClass || jClass.isLocalClass()) {
            return null;
        }
        if (jClass.isArray()) {
            final Class componentType = jClass.getComponentType();
            if (componentType.isPrimitive()) {
                final String componentName = ClassKeyFactory.kotlinTypeName(componentType.getName());
                if (componentName != null) {
                    arrayName = componentName.concat("Array");
                }
            }
            if (arrayName == null) {
                return "kotlin.Array";
            }
            return arrayName;
        }
        final String kotlinName = ClassKeyFactory.kotlinTypeName(jClass.getName());
        if (kotlinName == null) {
            return jClass.getCanonicalName();
        }
        return kotlinName;
    }

    public static final int getAccentColor(final SettingsUi activity) {
        return getColorScheme(activity).accent;
    }

    /**
     * Keeps the on-accent RGB and sets alpha to 204 of 255, about 80% opacity.
     */
    public static final int getTranslucentOnAccentColor(final SettingsUi activity) {
        final int onAccent = getColorScheme(activity).onAccent;
        return Color.argb(AppUtils.coerceInInt(204, 0, 255), Color.red(onAccent), Color.green(onAccent), Color.blue(onAccent));
    }

    public static final int getOnAccentColor(final SettingsUi activity) {
        return getColorScheme(activity).onAccent;
    }

    public static final int getSecondaryTextColor(final SettingsUi activity) {
        return getColorScheme(activity).textSecondary;
    }

    public static final int getTitleColor(final SettingsUi activity) {
        return getColorScheme(activity).textPrimary;
    }

    /**
     * Identity hash code in hex, so the text does not depend on an overridden hashCode.
     */
    public static final String hexAddress(final Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /**
     * Parses one control point and requires it to lie within 0 to 1 inclusive; 1.2 or -0.1 throws,
     * and non-numeric text throws NumberFormatException from parseFloat.
     */
    public static float parseControlPoint(final String[] controlPoints, final int index) {
        final float controlPoint = Float.parseFloat(controlPoints[index]);
        if (controlPoint < 0.0F || controlPoint > 1.0F) {
            throw new IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: " + controlPoint);
        }

        return controlPoint;
    }

    /** On Android 13+ the system app locale wins and is written back to the saved preference. */
    public static String resolveLanguageMode(final ContextWrapper wrapper) {
        final Context context = wrapper;
        if (Build.VERSION.SDK_INT >= 33) {
            final String currentMode = getCurrentLanguageMode(wrapper);
            // The preference is rewritten only when it differs from the system value, so repeated
            // calls with matching values do not write to storage.
            if (!getSavedLanguageMode(wrapper).equals(currentMode)) {
                final Context applicationContext = wrapper.getApplicationContext();
                final SharedPreferences preferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("airlyrics_language_settings", 0);
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putString("language_mode", currentMode);
                editor.apply();
            }
            return currentMode;
        }
        return getSavedLanguageMode(wrapper);
    }

    public abstract void onFailure(Throwable error);

    public abstract void onResult(CallResult result);

    /**
     * Plain field writes for waiter list links and parked threads; they take no lock, unlike the
     * compare-and-set methods below.
     */
    public void putNext(final WaiterNode waiter, final WaiterNode next) {
        waiter.next = next;
    }

    public void putThread(final WaiterNode waiter, final Thread thread) {
        waiter.thread = thread;
    }

    public void onStart() {}

    public void onStop() {}

    /**
     * Swaps the listener list for the TOMBSTONE marker only if it still equals expect; the lock on
     * the future object makes the check and the write one atomic step for other callers that lock
     * the same object.
     */
    public boolean casListeners(final FutureState future, final ListenerNode expect) {
        final ListenerNode tombstone = ListenerNode.TOMBSTONE;
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = tombstone;
        }
        return true;
    }

    /**
     * Sets the value to update only when the current value is the same reference as expect;
     * returns false and leaves the value alone otherwise.
     */
    public boolean casValue(final FutureState future, final Object expect, final Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
        }
        return true;
    }

    /**
     * Replaces the waiter list head under the future's lock when it still matches expect, so
     * concurrent pushes or removals that use this method cannot overwrite each other.
     */
    public boolean casWaiters(final FutureState future, final WaiterNode expect, final WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
        }
        return true;
    }

    public UiHelper() {}
}

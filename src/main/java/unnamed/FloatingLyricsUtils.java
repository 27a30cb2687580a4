package unnamed;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.RoundedCorner;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fensavio.airlyrics.R;
import com.fensavio.airlyrics.floating.FloatingLyricsService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import sun.misc.Unsafe;

public abstract class FloatingLyricsUtils {

    public static final float[][] lmsFromXyz = {
        {0.401288f, 0.650173f, -0.051461f},
        {-0.250268f, 1.204414f, 0.045854f},
        {-0.002079f, 0.048952f, 0.953127f},
    };

    public static final float[][] xyzFromLms = {
        {1.8620678f, -1.0112547f, 0.14918678f},
        {0.38752654f, 0.62144744f, -0.00897398f},
        {-0.0158415f, -0.03412294f, 1.0499644f},
    };

    /**
     * Reference white in XYZ on a 0 to 100 scale; lstarToArgb multiplies its normalized X, Y and Z
     * by these three entries in order before converting to a color.
     */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    public static final float[][] srgbToXyz = {
        {0.41233894f, 0.35762063f, 0.18051042f},
        {0.2126f, 0.7152f, 0.0722f},
        {0.01932141f, 0.11916382f, 0.9503448f},
    };

    public static final ClosedSentinel removedTask = new ClosedSentinel("REMOVED_TASK", (byte) 1);

    public static final ClosedSentinel closedEmpty = new ClosedSentinel("CLOSED_EMPTY", (byte) 1);

    public static final byte[] profileMagic = {112, 114, 111, 0};

    public static final byte[] profileMetadataMagic = {112, 114, 109, 0};

    /**
     * Returned by resolveSuspendResult when the context's count fold yields zero; releaseSuspended
     * compares against this exact instance to see that nothing was captured.
     */
    public static final ClosedSentinel noThreadElements = new ClosedSentinel("NO_THREAD_ELEMENTS", (byte) 1);

    /**
     * Fold operations handed to CoroutineContext.fold: resolveSuspendResult uses
     * countThreadElements to get a count and updateThreadState to fill a ThreadStateHolder, and
     * releaseSuspended uses findThreadElement when the saved state is not a holder.
     */
    public static final IntKey countThreadElements = new IntKey((byte) 22);
    public static final IntKey findThreadElement = new IntKey((byte) 23);
    public static final IntKey updateThreadState = new IntKey((byte) 24);

    public FloatingLyricsUtils() {}

    /**
     * Returns true for UnsatisfiedLinkError or NoClassDefFoundError, and for an
     * ExceptionInInitializerError whose cause is one of those, following nested initializer errors
     * recursively. Any other throwable gives false, as does an initializer error with a null cause
     * or a cause of another type. unwrapNativeError relies on this to tag failures of the native
     * lyrics core.
     */
    public static final boolean isNativeLoadFailure(Throwable throwable) {
        if (!((throwable instanceof UnsatisfiedLinkError)
                || ((throwable instanceof NoClassDefFoundError)))) {
            if (throwable instanceof ExceptionInInitializerError) {
                Throwable cause = throwable.getCause();
                return cause != null && isNativeLoadFailure(cause);
            }
            return false;
        }
        return true;
    }

    /**
     * Combining both JDK checks accepts no-break spaces, which isWhitespace rejects, as well as
     * tab and newline, which isSpaceChar rejects.
     */
    public static boolean isSpaceLike(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    public abstract void setOverlayEnabled(boolean enabled);

    public abstract void setOverlayLocked(boolean locked);

    public abstract TransformationMethod applyTransformation(TransformationMethod method);

    public abstract InputFilter[] applyInputFilters(InputFilter[] filters);

    public abstract boolean isEnabled();

    // Bit 1 of defaults: use the empty context; bit 2: start eagerly instead of lazily.
    public static Deferred launchAsync(
            TaskScope scope,
            CoroutineContext context,
            BinaryFunction block,
            int defaults) {
        // Example: defaults 3 gives the empty context and a DEFAULT start, so a plain Deferred is
        // built; defaults 0 keeps the caller's context and starts LAZY, so a LazyDeferred wrapping
        // block is built.
        if ((defaults & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        CoroutineStart lazy = CoroutineStart.LAZY;
        CoroutineStart start;
        if ((defaults & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        } else {
            start = lazy;
        }
        // The scope's context and the argument context are merged, and the default dispatcher is
        // added when no interceptor is present; see resolveCoroutineContext.
        CoroutineContext newContext = resolveCoroutineContext(scope, context);
        Deferred coroutine;
        // Identity comparison with the same LAZY constant picked above chooses the coroutine
        // class; for LAZY the block is handed to the LazyDeferred constructor as well as to start.
        if (start == lazy) {
            coroutine = new LazyDeferred(newContext, block);
        } else {
            coroutine = new Deferred(newContext, true);
        }
        coroutine.start(start, coroutine, block);
        return coroutine;
    }

    /**
     * Converts an 8-bit sRGB channel to linear light scaled to 0 to 100, using the sRGB transfer
     * curve: a linear segment up to 0.04045 and a 2.4 power above it. Example: 255 gives 1.0 and
     * returns 100; 10 gives 0.0392, divided by 12.92 is 0.00304, and returns about 0.304.
     */
    public static float linearizeChannel(int channel) {
        float normalized = channel / 255.0f;
        float linear;
        if (normalized <= 0.04045f) {
            linear = normalized / 12.92f;
        } else {
            linear = (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f);
        }
        return linear * 100.0f;
    }

    /**
     * Clamps to 100 to 900, rounds to the nearest hundred with halves going up, and returns the
     * hundreds digit as text. Example: 449 becomes (449 + 50) / 100 * 100 = 400 and returns "4";
     * 450 becomes 500 and returns "5"; 20 is clamped to 100 and returns "1".
     */
    public static final String formatFontWeight(int fontWeight) {
        int coerced = AppUtils.coerceInInt(fontWeight, 100, 900);
        int rounded = (coerced + 50) / 100 * 100;
        return String.valueOf(AppUtils.coerceInInt(rounded, 100, 900) / 100);
    }

    /**
     * Stores message in mediaPackage, marks the status AVAILABLE and clears mediaTitle. Then it
     * drops the pending unavailable timer and the LYRICS_UNAVAILABLE hide reason before rerunning
     * refreshFloatingLyrics, so the overlay is recomputed from the new status rather than from a
     * stale hide reason.
     */
    public static final void applyLyricsMessage(FloatingLyricsService service, String message) {
        service.mediaPackage = message;
        service.playbackMode = LyricsStatus.AVAILABLE;
        service.mediaTitle = null;
        cancelPendingHide(service);
        service.pendingRequests.remove(HideReason.LYRICS_UNAVAILABLE);
        refreshFloatingLyrics(service);
    }

    /**
     * Returns the empty list for a zero or negative duration. Otherwise it builds a lazy pipeline
     * over offsets from -5 to 5 seconds: OffsetTransform steps, a SongOffsetMapper in mode 1 that
     * combines each offset with the song, and a final SongOffsetMapper in mode 0, then
     * materializes it. loadSongOffset takes the first key of this list that exists, so the list
     * order decides which neighbouring value wins.
     */
    public static List buildOffsetKeys(SongIdentity song) {
        if (song.durationMs <= 0L) {
            return EmptyItems.INSTANCE;
        }
        long durationSeconds = song.getDurationSeconds();
        TransformingIterable adjacentSeconds = new TransformingIterable(
                new IterableSequence(
                        new LongRange(-5L, 5L),
                        (byte) 1
                ),
                true,
                new OffsetTransform((byte) 9));
        MappedSequence combinedSeconds = new MappedSequence(
                adjacentSeconds,
                new SongOffsetMapper(song, (byte) 1),
                (byte) 1);
        TransformingIterable keys = new TransformingIterable(
                combinedSeconds,
                true,
                new OffsetTransform((byte) 10));
        return SequenceUtils.toList(
                new MappedSequence(
                        keys,
                        new SongOffsetMapper(song, (byte) 0),
                        (byte) 1)
        );
    }

    /**
     * Merges the scope's context with context through mergeContext, then appends
     * Dispatchers.DEFAULT only when the result is not that dispatcher itself and carries no
     * interceptor, so a context that already names an interceptor is returned without a dispatcher
     * being added.
     */
    public static final CoroutineContext resolveCoroutineContext(TaskScope scope, CoroutineContext context) {
        CoroutineContext merged = mergeContext(scope.getCoroutineContext(), context, true);
        DefaultDispatcher dispatcher = Dispatchers.DEFAULT;
        if (merged != dispatcher && merged.get(ContextKey.INTERCEPTOR) == null) {
            return merged.plus(dispatcher);
        }
        return merged;
    }

    /**
     * Builds the same primary key that saveSongOffset and loadSongOffset build inline from
     * getDurationText; the three must stay in the same format or stored offsets are no longer
     * found.
     */
    public static String songOffsetKey(SongIdentity song) {
        return "song_offset_ms_".concat(song.getDurationText());
    }

    public static void walkToRootView(EditorInfo info, InputConnection connection, TextView textView) {
        // Walks up to the outermost view parent without changing anything.
        if (connection != null && info.hintText == null) {
            ViewParent parent = textView.getParent();
            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
    }

    /**
     * Maps by ordinal, so reordering SettingsSubPage changes the result. 0 gives null; 3 gives LYRICS; 1, 2
     * and 4 give HOME. Any other ordinal logs and returns null.
     */
    public static final SettingsSubPage mapScreen(SettingsSubPage screen) {
        switch (screen.ordinal()) {
            case 0: {
                return null;
            }
            case 3: {
                return SettingsSubPage.LYRICS;
            }
            case 1:
            case 2:
            case 4: {
                return SettingsSubPage.HOME;
            }
        }
        ErrorLog.logUnreachable();
        return null;
    }

    /**
     * Parses TTML into a WordParseResult and never throws. Every failure becomes either a ParseError
     * or the result carried by a ParseFailure.
     */
    public static WordParseResult parseTtmlDocument(String document) {
        String cleaned = TextUtils2.stripChars(document, "\uFEFF");
        Matcher doctypeMatcher = ((Pattern) TimecodeParser.doctypePattern.value).matcher(cleaned);
        RegexMatchResult doctypeMatch = doctypeMatcher.find(0)
                ? new RegexMatchResult(doctypeMatcher, cleaned)
                : null;
        if (doctypeMatch != null) {
            String prefix = TextUtils2.take(doctypeMatch.currentRange().first, cleaned);
            int line = 0;
            for (int i = 0; i < prefix.length(); i++) {
                if (prefix.charAt(i) == '\n') {
                    line++;
                }
            }
            return new ParseError(
                    ParseErrorType.UNSAFE_XML,
                    "DTD and entity declarations are not supported.",
                    line + 1,
                    null);
        }

        Object parsed;
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();

            factory.setNamespaceAware(true);
            factory.setValidating(false);

            // Each hardening option sits in its own try, so a parser implementation that rejects
            // one feature still gets the others; the rejection itself is ignored.
            try {
                factory.setXIncludeAware(false);
            } catch (Throwable ignored) {
            }
            try {
                factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
            } catch (Throwable ignored) {
            }
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Throwable ignored) {
            }
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            } catch (Throwable ignored) {
            }
            try {
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Throwable ignored) {
            }
            try {
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (Throwable ignored) {
            }

            // The handler serves as entity resolver, content handler and error handler, so entity
            // lookups, parse events and parse errors all pass through it, and build() turns what
            // it collected into the document.
            TtmlHandler handler = new TtmlHandler();
            XMLReader reader = factory.newSAXParser().getXMLReader();
            // The same entity and external-DTD features are also set on the reader itself, again
            // each in its own try.
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            } catch (Throwable ignored) {
            }
            try {
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Throwable ignored) {
            }
            try {
                reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (Throwable ignored) {
            }
            reader.setEntityResolver(handler);
            reader.setContentHandler(handler);
            reader.setErrorHandler(handler);

            StringReader stringReader = new StringReader(cleaned);
            reader.parse(new InputSource(stringReader));
            ParsedTtmlDocument parsedDocument = handler.build();
            parsed = new WordParseSuccess(parsedDocument);
        } catch (Throwable throwable) {
            parsed = new ErrorResult(throwable);
        }

        Throwable throwableFailure = Results.exceptionOrNull(parsed);
        // A ParseFailure anywhere in the cause chain wins and its carried result is returned
        // unchanged. Otherwise the first SAXParseException in the chain supplies the message and
        // position; a line or column of zero or less becomes null, and a null or blank message
        // becomes the generic text.
        if (throwableFailure != null) {
            ParseFailure failure = null;
            Throwable current = throwableFailure;
            while (current != null) {
                if (current instanceof ParseFailure) {
                    failure = (ParseFailure) current;
                    break;
                }
                current = current.getCause();
            }
            if (failure != null) {
                parsed = failure.result;
            } else {
                SAXParseException saxException = null;
                Throwable throwable = throwableFailure;
                while (throwable != null) {
                    if (throwable instanceof SAXParseException) {
                        saxException = (SAXParseException) throwable;
                        break;
                    }
                    throwable = throwable.getCause();
                }
                String message = saxException != null ? saxException.getMessage() : null;
                if (message == null || TextUtils2.isBlank(message)) {
                    message = "Malformed TTML document.";
                }
                Integer line =
                        saxException != null && saxException.getLineNumber() > 0
                                ? Integer.valueOf(saxException.getLineNumber())
                                : null;
                Integer column =
                        saxException != null && saxException.getColumnNumber() > 0
                                ? Integer.valueOf(saxException.getColumnNumber())
                                : null;
                parsed = new ParseError(
                        ParseErrorType.MALFORMED_XML,
                        message,
                        line,
                        column);
            }
        }

        return (WordParseResult) parsed;
    }

    /**
     * Accepts only the LYRICS_CHANGED action; any other action or a null intent returns null.
     */
    public static LyricsChange parseLyricsChangeIntent(Intent intent) {
        if (!LyricsUiHelpers.objectsEqual(
                intent != null ? intent.getAction() : null,
                "com.fensavio.airlyrics.LYRICS_CHANGED")) {
            return null;
        }
        ChangeType changeKind;
        // A missing changeKind extra means UPDATED. A present extra that is null or not an exact
        // ChangeType constant name returns null instead of falling back.
        if (!intent.hasExtra("changeKind")) {
            changeKind = ChangeType.UPDATED;
        } else {
            String changeKindName = intent.getStringExtra("changeKind");
            if (changeKindName == null) {
                return null;
            }

            Object parsedKind;
            try {
                parsedKind = ChangeType.valueOf(changeKindName);
            } catch (Throwable throwable) {
                parsedKind = new ErrorResult(throwable);
            }

            changeKind = (ChangeType) (parsedKind instanceof ErrorResult ? null : parsedKind);
            if (changeKind == null) {
                return null;
            }
        }

        // The four metadata extras must come all together or not at all. None present is allowed
        // only for DELETED and yields a change with a null identity; one to three present returns
        // null. count ends between 0 and 4, so the overflow check cannot trip here.
        List metadataKeys = Iterables.asList(new String[]{"title", "artist", "album", "duration"});
        int count = 0;
        if (!metadataKeys.isEmpty()) {
            Iterator iterator = metadataKeys.iterator();
            while (iterator.hasNext()) {
                if (intent.hasExtra((String) iterator.next()) && ++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }

        if (count == 0) {
            return changeKind == ChangeType.DELETED ? new LyricsChange(null, ChangeType.DELETED) : null;
        }
        if (count != metadataKeys.size()) {
            return null;
        }

        Object parsedIdentity;
        try {
            String title = intent.getStringExtra("title");
            String artist = intent.getStringExtra("artist");
            String album = intent.getStringExtra("album");
            // A duration extra stored under another type yields the default -1, which the negative
            // check below rejects; missing or non-string text extras become empty strings.
            long durationMs = intent.getLongExtra("duration", -1L);
            parsedIdentity = new SongIdentity(title == null ? "" : title,
                    artist == null ? "" : artist, album == null ? "" : album, durationMs);
        } catch (Throwable throwable) {
            parsedIdentity = new ErrorResult(throwable);
        }

        SongIdentity identity = (SongIdentity) (parsedIdentity instanceof ErrorResult ? null : parsedIdentity);
        if (identity == null) {
            return null;
        }
        // With all four extras present, a blank title or negative duration still returns null, so
        // a non-null result always carries a titled song with a duration of zero or more.
        if (TextUtils2.isBlank(identity.title) || identity.durationMs < 0L) {
            identity = null;
        }
        return identity != null ? new LyricsChange(identity, changeKind) : null;
    }

    /**
     * Reads size 2-byte unsigned values through Coroutines.readUInt and returns their running
     * sums, so the stored deltas become ascending values. Example: deltas 3, 2, 10 give [3, 5,
     * 15]; size 0 gives an empty array.
     */
    public static int[] readDeltaIntArray(ByteArrayInputStream stream, int size) throws IOException {
        int[] values = new int[size];
        int current = 0;
        for (int i = 0; i < size; i++) {
            current += (int) Coroutines.readUInt(stream, 2);
            values[i] = current;
        }
        return values;
    }

    /**
     * Dispatches on metadataVersion. META_VERSION_2 requires profileVersion to differ from
     * META_VERSION_3, otherwise it warns that newer metadata is needed. Each accepted layout reads
     * a dex count (1 byte for version 2, 2 bytes for version 1), the uncompressed size, the stored
     * size and the block. A byte after the block other than 0 aborts with a warning; version 2
     * blocks go to readDexOrder, version 1 blocks to readDexProfileLines. Every failure returns
     * null after logging.
     */
    public static DexProfile[] readProfileMetadata(
            FileInputStream stream,
            byte[] metadataVersion,
            byte[] profileVersion,
            DexProfile[] dexFiles) throws IOException {
        byte[] metaVersion2 = Coroutines.META_VERSION_2;
        if (Arrays.equals(metadataVersion, metaVersion2)) {
            if (!Arrays.equals(Coroutines.META_VERSION_3, profileVersion)) {
                if (Arrays.equals(metadataVersion, metaVersion2)) {
                    int numberOfDexFiles = (int) Coroutines.readUInt(stream, 1);
                    long uncompressedDataSize = Coroutines.readUInt(stream, 4);
                    byte[] data = Coroutines.readBlock(stream, (int) Coroutines.readUInt(stream, 4), (int) uncompressedDataSize);
                    if (stream.read() <= 0) {
                        try (ByteArrayInputStream input = new ByteArrayInputStream(data)) {
                            return readDexOrder(input, numberOfDexFiles, dexFiles);
                        }
                    }
                    ErrorLog.logWarning("Content found after the end of file");
                    return null;
                }
                ErrorLog.logWarning("Unsupported meta version");
                return null;
            }
            ErrorLog.logWarning("Requires new Baseline Profile Metadata. Please rebuild the APK"
                    + " with Android Gradle Plugin 7.2 Canary 7 or higher");
            return null;
        }
        if (Arrays.equals(metadataVersion, Coroutines.META_VERSION_1)) {
            int numberOfDexFiles = (int) Coroutines.readUInt(stream, 2);
            long uncompressedDataSize = Coroutines.readUInt(stream, 4);
            byte[] data = Coroutines.readBlock(stream, (int) Coroutines.readUInt(stream, 4), (int) uncompressedDataSize);
            if (stream.read() <= 0) {
                try (ByteArrayInputStream input = new ByteArrayInputStream(data)) {
                    return readDexProfileLines(input, profileVersion, numberOfDexFiles, dexFiles);
                }
            }
            ErrorLog.logWarning("Content found after the end of file");
            return null;
        }
        ErrorLog.logWarning("Unsupported meta version");
        return null;
    }

    /**
     * An empty block gives an empty array rather than null. Otherwise dexCount must equal
     * dexFiles.length. All headers (name length, class count, name) are read first, then the
     * delta-coded arrays in the same order; each header name must equal the dex name at the same
     * index. The passed array is updated in place and returned, and entries before a mismatch have
     * already been updated when null is returned.
     */
    public static DexProfile[] readDexOrder(
            ByteArrayInputStream stream, int dexCount, DexProfile[] dexFiles) throws IOException {
        if (stream.available() == 0) {
            return new DexProfile[0];
        }
        if (dexCount == dexFiles.length) {
            String[] dexFileNames = new String[dexCount];
            int[] classCounts = new int[dexCount];
            for (int i = 0; i < dexCount; i++) {
                int nameLength = (int) Coroutines.readUInt(stream, 2);
                classCounts[i] = (int) Coroutines.readUInt(stream, 2);
                dexFileNames[i] = new String(Coroutines.readBytes(stream, nameLength), StandardCharsets.UTF_8);
            }
            for (int i = 0; i < dexCount; i++) {
                DexProfile profile = dexFiles[i];
                if (!profile.dexName.equals(dexFileNames[i])) {
                    ErrorLog.logWarning("Order of dexfiles in metadata did not match baseline");
                    return null;
                }
                profile.classCount = classCounts[i];
                profile.hotMethods = readDeltaIntArray(stream, profile.classCount);
            }
            return dexFiles;
        }
        ErrorLog.logWarning("Mismatched number of dex files found in metadata");
        return null;
    }

    /**
     * Each record holds 2 skipped bytes, a name length, the name, a 4-byte dex size, a class count
     * and the class deltas. The lookup key drops everything through the first '!', or ':' when
     * there is no '!', unless that separator is at index 0; for example "base.apk!classes2.dex"
     * gives "classes2.dex". dexSize is always set, classCount and hotMethods only for FORMAT_V4,
     * but the deltas are read in every case to keep the stream aligned.
     */
    public static DexProfile[] readDexProfileLines(
            ByteArrayInputStream stream, byte[] version, int dexCount, DexProfile[] dexFiles) throws IOException {
        if (stream.available() == 0) {
            return new DexProfile[0];
        } else {
            if (dexCount != dexFiles.length) {
                ErrorLog.logWarning("Mismatched number of dex files found in metadata");
                return null;
            }

            for (int i = 0; i < dexCount; i++) {
                Coroutines.readUInt(stream, 2);

                int nameLength = (int) Coroutines.readUInt(stream, 2);
                String dexFileName = new String(Coroutines.readBytes(stream, nameLength), StandardCharsets.UTF_8);
                long dexSize = Coroutines.readUInt(stream, 4);
                int classCount = (int) Coroutines.readUInt(stream, 2);
                DexProfile dexFile = null;
                if (dexFiles.length > 0) {
                    int index = dexFileName.indexOf("!");
                    if (index < 0) {
                        index = dexFileName.indexOf(":");
                    }

                    String key = index > 0 ? dexFileName.substring(index + 1) : dexFileName;

                    for (int j = 0; j < dexFiles.length; ++j) {
                        if (dexFiles[j].dexName.equals(key)) {
                            dexFile = dexFiles[j];
                            break;
                        }
                    }
                }

                if (dexFile == null) {
                    ErrorLog.logWarning("Missing profile key: ".concat(dexFileName));
                    return null;
                }

                dexFile.dexSize = dexSize;
                int[] classes = readDeltaIntArray(stream, classCount);
                if (Arrays.equals(version, Coroutines.FORMAT_V4)) {
                    dexFile.classCount = classCount;
                    dexFile.hotMethods = classes;
                }
            }

            return dexFiles;
        }
    }

    /**
     * Only FORMAT_V5 is accepted. The header is a 1-byte profile count, a 4-byte uncompressed size
     * and a 4-byte stored size, followed by the block, which must end the file: a following byte
     * other than 0 logs a warning and returns null.
     */
    public static DexProfile[] readProfileHeader(FileInputStream stream, byte[] version, String apkName) throws IOException {
        if (!Arrays.equals(version, Coroutines.FORMAT_V5)) {
            ErrorLog.logWarning("Unsupported version");
            return null;
        }

        int profileLinesCount = (int) Coroutines.readUInt(stream, 1);
        long uncompressed = Coroutines.readUInt(stream, 4);
        byte[] profileLinesCompressed = Coroutines.readBlock(stream, (int) Coroutines.readUInt(stream, 4), (int) uncompressed);
        if (stream.read() <= 0) {
            try (ByteArrayInputStream input = new ByteArrayInputStream(profileLinesCompressed)) {
                return parseProfileLines(input, apkName, profileLinesCount);
            }
        } else {
            ErrorLog.logWarning("Content found after the end of file");
            return null;
        }
    }

    /**
     * Two passes over the block: first every fixed header (name length, class count, class-data
     * size, checksum, method count, name), creating each DexProfile with a zeroed class array and
     * an empty flag map; then, per profile, its class-data section, class deltas and method
     * bitmap. An empty block returns an empty array.
     */
    public static DexProfile[] parseProfileLines(
            ByteArrayInputStream stream, String apkName, int numberOfProfiles) throws IOException {
        if (stream.available() == 0) {
            return new DexProfile[0];
        }
        DexProfile[] profiles = new DexProfile[numberOfProfiles];
        for (int i = 0; i < numberOfProfiles; i++) {
            int nameLength = (int) Coroutines.readUInt(stream, 2);
            int classCount = (int) Coroutines.readUInt(stream, 2);
            long classDataSize = Coroutines.readUInt(stream, 4);
            long checksum = Coroutines.readUInt(stream, 4);
            long methodCount = Coroutines.readUInt(stream, 4);
            profiles[i] = new DexProfile(apkName, new String(Coroutines.readBytes(stream, nameLength), StandardCharsets.UTF_8),
                    checksum, classCount, (int) classDataSize, (int) methodCount, new int[classCount], new TreeMap<>());
        }
        for (int i = 0; i < numberOfProfiles; i++) {
            DexProfile profile = profiles[i];
            int available = stream.available();
            int classDataSize = profile.classDataSize;
            int methodCount = profile.methodCount;
            TreeMap classFlags = profile.classFlags;
            // The class-data section is bounded by counting available() down by classDataSize;
            // reading stops once that many bytes are consumed, and overshooting the boundary
            // returns null.
            int endAvailable = available - classDataSize;
            int methodIndex = 0;
            // Each entry adds a 2-byte delta to the running method index and records flag 1 for it
            // in classFlags; the nested entries after it are read and discarded.
            while (stream.available() > endAvailable) {
                methodIndex += (int) Coroutines.readUInt(stream, 2);
                classFlags.put(methodIndex, 1);
                for (int entries = (int) Coroutines.readUInt(stream, 2); entries > 0; entries--) {
                    Coroutines.readUInt(stream, 2);
                    int entryKind = (int) Coroutines.readUInt(stream, 1);
                    // Kinds 6 and 7 carry no further payload.
                    if (entryKind != 6 && entryKind != 7) {
                        for (; entryKind > 0; entryKind--) {
                            Coroutines.readUInt(stream, 1);
                            for (int refs = (int) Coroutines.readUInt(stream, 1); refs > 0; refs--) {
                                Coroutines.readUInt(stream, 2);
                            }
                        }
                    }
                }
            }
            if (stream.available() != endAvailable) {
                ErrorLog.logWarning("Read too much data during profile line parse");
                return null;
            }
            profile.hotMethods = readDeltaIntArray(stream, profile.classCount);
            // The bitmap holds two bits per method rounded up to whole bytes: 10 methods give 20
            // bits, (20 + 7) & ~7 = 24, so 3 bytes. Bit m adds flag 2 and bit m + methodCount adds
            // flag 4, OR-ed into any flags already recorded for that method.
            BitSet bitSet = BitSet.valueOf(Coroutines.readBytes(stream, (methodCount * 2 + 7 & ~7) / 8));
            for (int method = 0; method < methodCount; method++) {
                int flags;
                if (bitSet.get(method)) {
                    flags = 2;
                } else {
                    flags = 0;
                }
                if (bitSet.get(method + methodCount)) {
                    flags |= 4;
                }
                if (flags != 0) {
                    Integer existing = (Integer) classFlags.get(method);
                    if (existing == null) {
                        existing = 0;
                    }
                    classFlags.put(method, flags | existing.intValue());
                }
            }
        }
        return profiles;
    }

    public static final void updateOverlay(FloatingLyricsService service) {
        Context applicationContext = service.getApplicationContext();
        SharedPreferences prefs = (applicationContext == null ? service : applicationContext)
                .getSharedPreferences("floating_quick_control", Context.MODE_PRIVATE);
        // Falls back to the older "visible" key only when "desiredVisible" has never been written;
        // every reader of floating_quick_control in this class repeats this same fallback.
        boolean desiredVisible = prefs.contains("desiredVisible")
                ? prefs.getBoolean("desiredVisible", false)
                : prefs.getBoolean("visible", false);
        // Does nothing when the overlay is not wanted. With no hide reason pending, presence is
        // recomputed. Otherwise an attached window is taken down, and a failed removal shows the
        // error notification only while the window is still attached.
        if (desiredVisible) {
            if (service.pendingRequests.isEmpty()) {
                refreshOverlayPresence(service);
                return;
            }
            if (service.hasWindowController() && service.getWindowController().isAttached()) {
                Object updateResult;
                try {
                    updateResult = service.getWindowController().hideOverlay(false);
                } catch (Throwable throwable) {
                    updateResult = new ErrorResult(throwable);
                }
                // A throw from hideOverlay counts the same as a false return. When the removal
                // succeeds, or the window detached anyway, pending updates are cancelled, lyrics
                // refreshed and the notification text cleared.
                if (!(Boolean) (updateResult instanceof ErrorResult ? Boolean.FALSE : updateResult)
                        && service.getWindowController().isAttached()) {
                    AppUtils.updateFloatingNotification(service, service.getString(R.string.ui_overlay_update_failed));
                } else {
                    AppHelpers.cancelPendingUpdate(service);
                    LyricsUiUtils.refreshLyrics(service);
                    AppUtils.updateFloatingNotification(service, null);
                }
            }
        }
    }

    /**
     * Success values pass through unchanged. A failure is rethrown inside the try only to be
     * caught and wrapped again as an ErrorResult, so the method returns rather than throws; native
     * load failures are replaced by a LyricsException of kind NativeError with the original as
     * cause, while other failures keep their own throwable.
     */
    public static final Object unwrapNativeError(
            Object apiResult, String endpoint, String rawBody) {
        Throwable failure = Results.exceptionOrNull(apiResult);
        if (failure == null) {
            return apiResult;
        }
        try {
            if (isNativeLoadFailure(failure)) {
                throw new LyricsException(endpoint, rawBody, ErrorKind.NativeError,
                        "Native lyrics core is missing or failed to load", failure);
            }
            throw failure;
        } catch (Throwable throwable) {
            return new ErrorResult(throwable);
        }
    }

    /**
     * Recomputes the PAUSED and LYRICS_UNAVAILABLE hide reasons and then always ends in
     * updateOverlay, except for an unexpected status. Where the feature is off, the overlay is not
     * wanted, or no package is known, the branch cancels the matching timer and removes the
     * reason, so a stale reason never outlives its condition.
     */
    public static final void refreshFloatingLyrics(FloatingLyricsService service) {
        Handler handler = service.mainHandler;
        Set pendingRequests = service.pendingRequests;

        boolean pauseHideEnabled = FloatingFeatures.isPauseHideEnabled(service);

        HideReason paused = HideReason.PAUSED;
        boolean sameLyrics = false;
        if (pauseHideEnabled) {
            Context applicationContext = service.getApplicationContext();
            SharedPreferences prefs = (applicationContext == null ? service : applicationContext)
                    .getSharedPreferences("floating_quick_control", Context.MODE_PRIVATE);
            boolean desiredVisible = prefs.contains("desiredVisible")
                    ? prefs.getBoolean("desiredVisible", false)
                    : prefs.getBoolean("visible", false);
            if (desiredVisible && !TextUtils2.isBlank(service.layoutMode.packageName)) {
                // Playing, or a session already checked, clears PAUSED at once; otherwise one 400
                // ms mediaUpdateTask is posted, and displayVisible keeps it from being posted
                // twice until cancelPendingShow resets it.
                if (service.layoutMode.playing) {
                    cancelPendingShow(service);
                    pendingRequests.remove(paused);
                    service.mediaSessionChecked = false;
                } else if (service.mediaSessionChecked) {
                    cancelPendingShow(service);
                    pendingRequests.remove(paused);
                } else if (!pendingRequests.contains(paused) && !service.displayVisible) {
                    service.displayVisible = true;
                    handler.postDelayed(service.mediaUpdateTask, 400L);
                }
            } else {
                cancelPendingShow(service);
                pendingRequests.remove(paused);
                service.mediaSessionChecked = false;
            }
        } else {
            cancelPendingShow(service);
            pendingRequests.remove(paused);
            service.mediaSessionChecked = false;
        }

        boolean unavailableHideEnabled = FloatingFeatures.isUnavailableHideEnabled(service);
        HideReason unavailable = HideReason.LYRICS_UNAVAILABLE;
        if (unavailableHideEnabled) {
            Context applicationContext = service.getApplicationContext();
            SharedPreferences prefs = (applicationContext == null ? service : applicationContext)
                    .getSharedPreferences("floating_quick_control", Context.MODE_PRIVATE);
            boolean desiredVisible = prefs.contains("desiredVisible")
                    ? prefs.getBoolean("desiredVisible", false)
                    : prefs.getBoolean("visible", false);
            if (desiredVisible && !TextUtils2.isBlank(service.layoutMode.packageName)) {
                // Branches on LyricsStatus declaration order, so reordering its constants changes
                // the behavior.
                switch (service.playbackMode.ordinal()) {
                    case 0:
                        cancelPendingHide(service);
                        pendingRequests.remove(unavailable);
                        service.mediaTitle = null;
                        break;
                    // Ordinal 1 only cancels the timer and leaves an existing LYRICS_UNAVAILABLE
                    // reason and mediaTitle as they are.
                    case 1:
                        cancelPendingHide(service);
                        break;
                    case 2:
                        cancelPendingHide(service);
                        pendingRequests.remove(unavailable);
                        service.mediaTitle = null;
                        break;
                    case 3:
                        String title = service.mediaTitle;
                        String packageName = service.mediaPackage;

                        // mediaTitle and mediaPackage count as the same when both are null or
                        // equal; only then is LYRICS_UNAVAILABLE dropped. Otherwise a 3 s
                        // mediaSessionLostTask is posted once, unless the reason is already
                        // pending, with sessionLost guarding against double posting.
                        if (title == null) {
                            if (packageName == null) {
                                sameLyrics = true;
                            }
                        } else if (packageName != null) {
                            sameLyrics = title.equals(packageName);
                        }

                        if (sameLyrics) {
                            cancelPendingHide(service);
                            pendingRequests.remove(unavailable);
                        } else if (!pendingRequests.contains(unavailable) && !service.sessionLost) {
                            service.sessionLost = true;
                            handler.postDelayed(service.mediaSessionLostTask, 3_000L);
                        }
                        break;
                    default:
                        // Returns without calling updateOverlay, so an unexpected status leaves
                        // the overlay as it was.
                        ErrorLog.logUnreachable();
                        return;
                }
            } else {
                cancelPendingHide(service);
                pendingRequests.remove(unavailable);
                service.mediaTitle = null;
            }
        } else {
            cancelPendingHide(service);
            pendingRequests.remove(unavailable);
            service.mediaTitle = null;
        }

        updateOverlay(service);
    }

    /**
     * flags must hold exactly one of bit 2 (exported) and bit 4 (not exported); neither or both
     * logs and returns without registering. API 33 and up passes flags to the platform. Below
     * that, exported registers with no permission and flag 0, while not-exported guards the
     * receiver with a package-scoped permission taken from the application package or, on API 29
     * and up, from the op package, throwing when the app holds neither.
     */
    public static void registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        int exported = flags & 2;
        if (exported == 0 && (flags & 4) == 0) {
            ErrorLog.logError("One of either RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED is required");
            return;
        }
        if (exported != 0 && (flags & 4) != 0) {
            ErrorLog.logError("Cannot specify both RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED");
            return;
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 33) {
            context.registerReceiver(receiver, filter, null, null, flags);
            return;
        }
        if ((flags & 4) != 0) {
            String permission = context.getApplicationContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            if (LyricsUiHelpers.checkAppPermission(context, permission) != 0) {
                if (sdk >= 29) {
                    permission = context.getOpPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
                    if (LyricsUiHelpers.checkAppPermission(context, permission) == 0) {
                        context.registerReceiver(receiver, filter, permission, null);
                        return;
                    }
                }
                throw new RuntimeException(CommonUtils.concatThreeStrings("Permission ", permission,
                        " is required by your application to receive broadcasts, please add it to your manifest"));
            }
            context.registerReceiver(receiver, filter, permission, null);
            return;
        }
        context.registerReceiver(receiver, filter, null, null, 0);
    }

    /**
     * Clears the known visible windows and the checked flag, and sets quickControl to whether the
     * AppOpsHelper check returns 0 on API 29 and up; below 29 it is false. needsPermissionPrompt
     * reads quickControl as the usage-access state.
     */
    public static final void resetOverlayPermission(FloatingLyricsService service) {
        service.visibleWindows = EmptySetHolder.INSTANCE;
        service.started = false;
        service.quickControl = Build.VERSION.SDK_INT >= 29
                && AppOpsHelper.checkOp(service.getSystemService(AppOpsManager.class),
                android.os.Process.myUid(), service.getPackageName()) == 0;
    }

    /**
     * Counterpart of resolveSuspendResult: the noThreadElements sentinel or an empty holder means
     * nothing needs restoring. A state that is not a ThreadStateHolder folds the context with
     * findThreadElement and logs.
     */
    public static final void releaseSuspended(CoroutineContext context, Object oldState) {
        if (oldState != FloatingLyricsUtils.noThreadElements) {
            if (!(oldState instanceof ThreadStateHolder)) {
                context.fold(null, findThreadElement);
                ErrorLog.logUnexpected();
                return;
            }
            ThreadLocalElement[] elements = ((ThreadStateHolder) oldState).elements;
            int last = elements.length - 1;
            if (last >= 0) {
                ThreadLocalElement element = elements[last];
                throw null;
            }
        }
    }

    /**
     * Order matters: not wanted only clears the notification; any pending hide reason refreshes
     * the lyrics UI and clears the notification without showing. Screen watching is started before
     * the scope check so needsPermissionPrompt sees the state it sets up. A blocked scope goes to
     * showOverlayIfNeeded with no permission change, an attached window is left alone, and only
     * then is the overlay shown.
     */
    public static final void refreshOverlayPresence(FloatingLyricsService service) {
        Context applicationContext = service.getApplicationContext();
        SharedPreferences prefs = (applicationContext == null ? service : applicationContext)
                .getSharedPreferences("floating_quick_control", 0);
        boolean desiredVisible = prefs.contains("desiredVisible")
                ? prefs.getBoolean("desiredVisible", false)
                : prefs.getBoolean("visible", false);
        if (!desiredVisible) {
            AppUtils.updateFloatingNotification(service, null);
            return;
        }
        if (!service.pendingRequests.isEmpty()) {
            LyricsUiUtils.refreshLyrics(service);
            AppUtils.updateFloatingNotification(service, null);
            return;
        }
        registerScreenReceiver(service);
        if (needsPermissionPrompt(service)) {
            showOverlayIfNeeded(service, false);
            return;
        }
        if (service.hasWindowController() && service.getWindowController().isAttached()) {
            return;
        }
        LyricsUiHelpers.showFloatingLyrics(service, false);
    }

    /**
     * Not wanted stops scope watching and clears lyricsVisible and scopeState. lyricsVisible is
     * set by showOverlayIfNeeded when the scope check blocks, so it marks an overlay held back by
     * scope.
     */
    public static final void refreshOverlayState(FloatingLyricsService service) {
        Set pendingRequests = service.pendingRequests;
        Context applicationContext = service.getApplicationContext();
        SharedPreferences prefs = (applicationContext == null ? service : applicationContext)
                .getSharedPreferences("floating_quick_control", 0);
        boolean desiredVisible = prefs.contains("desiredVisible")
                ? prefs.getBoolean("desiredVisible", false)
                : prefs.getBoolean("visible", false);
        if (!desiredVisible) {
            resetOverlayState(service);
            service.lyricsVisible = false;
            service.scopeState = null;
            AppUtils.updateFloatingNotification(service, null);
            return;
        }
        if (!isDisplayScopeEnabled(service)) {
            // Example: lyricsVisible true with no pending reasons gives keepHidden false, so the
            // overlay presence is recomputed and may be shown; lyricsVisible false with an
            // attached window gives keepHidden true, so only the notification is cleared.
            boolean keepHidden = !service.lyricsVisible
                    && (!pendingRequests.isEmpty()
                    || service.hasWindowController() && service.getWindowController().isAttached());
            resetOverlayState(service);
            service.lyricsVisible = false;
            service.scopeState = null;
            if (!keepHidden && pendingRequests.isEmpty()) {
                refreshOverlayPresence(service);
                return;
            }
            AppUtils.updateFloatingNotification(service, null);
            return;
        }
        registerScreenReceiver(service);
        // scopeState is read before needsPermissionPrompt rewrites it, so permissionChanged is
        // true exactly when the prompt state moved.
        ScopeState previousState = service.scopeState;
        if (needsPermissionPrompt(service)) {
            showOverlayIfNeeded(service, previousState != service.scopeState);
            return;
        }
        boolean lyricsVisible = service.lyricsVisible;
        // Once the scope no longer blocks, an overlay held back by scope is released and lyrics
        // are recomputed through refreshFloatingLyrics; otherwise only the notification is
        // cleared.
        if (lyricsVisible) {
            if (!lyricsVisible) {
                return;
            }
            service.lyricsVisible = false;
            service.scopeState = null;
            refreshFloatingLyrics(service);
            return;
        }
        AppUtils.updateFloatingNotification(service, null);
    }

    /**
     * Acts only for a controller stored under the savedstate tag that is not yet attached. After
     * attaching, a lifecycle that is not INITIALIZED but orders before STARTED gets an observer to
     * finish later; any other state calls scheduleRecreate at once.
     */
    public static final void bindSavedStateLifecycle(ViewModel viewModel, SavedStateRegistry registry, LifecycleRegistry lifecycle) {
        SavedStateController controller = (SavedStateController) viewModel.getTag("androidx.lifecycle.savedstate.vm.tag");
        if (controller != null && !controller.attached) {
            controller.attach(registry, lifecycle);
            LifecycleState currentState = lifecycle.currentState;
            if (currentState != LifecycleState.INITIALIZED && currentState.compareTo(LifecycleState.STARTED) < 0) {
                lifecycle.addObserver(new SavedStateObserver(lifecycle, registry, (byte) 1));
                return;
            }
            registry.scheduleRecreate();
        }
    }

    /**
     * Below API 30 the three layout flags are OR-ed into the existing system UI flags, keeping
     * earlier ones, so content is laid out behind the status and navigation bars while the bars
     * stay visible.
     */
    public static void setFullscreenLayout(Window window) {
        if (Build.VERSION.SDK_INT >= 35) {
            WindowInsetsHelper.applyInsetsApi35(window);
        } else if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsHelper.applyInsetsApi30(window);
        } else {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Clears the guard flag together with the posted task, which lets refreshFloatingLyrics post
     * mediaUpdateTask again later.
     */
    public static final void cancelPendingShow(FloatingLyricsService service) {
        service.displayVisible = false;
        service.mainHandler.removeCallbacks(service.mediaUpdateTask);
    }

    /**
     * Clears sessionLost together with the posted task, which lets refreshFloatingLyrics post
     * mediaSessionLostTask again later.
     */
    public static final void cancelPendingHide(FloatingLyricsService service) {
        service.sessionLost = false;
        service.mainHandler.removeCallbacks(service.mediaSessionLostTask);
    }

    /**
     * The returned set is immutable; adding to it throws UnsupportedOperationException.
     */
    public static Set singletonSet(Object element) {
        return Collections.singleton(element);
    }

    /**
     * Three outcomes: a sanitized name with no file gives UnresolvedSource, an existing file that
     * reads as null gives null, and otherwise ResolvedSource holds the contents. Callers must
     * handle null apart from the unresolved case.
     */
    public static Coroutines resolveProfileSource(Context context, String sourceFileName) {
        String sanitizedName = LyricsConfig.sanitizeName(sourceFileName);
        if (!ProfileOpCodes.checkLyricsExists(context, sanitizedName)) {
            return new UnresolvedSource(sanitizedName);
        }
        String data = ProfileOpCodes.readLyricsFile(context, sanitizedName);
        if (data == null) {
            return null;
        }
        return new ResolvedSource(sanitizedName, data);
    }

    /**
     * No elements give the empty set; one gives an immutable singleton. More give a LinkedHashSet in
     * first-seen order without duplicates. Only that last case is mutable.
     */
    public static Set setOf(Object... elements) {
        int length = elements.length;
        if (length != 0) {
            if (length != 1) {
                LinkedHashSet set = new LinkedHashSet<>(Iterables.mapCapacity(elements.length));
                for (Object element : elements) {
                    set.add(element);
                }
                return set;
            }
            return singletonSet(elements[0]);
        }
        return EmptySetHolder.INSTANCE;
    }

    /**
     * Accepts 2 through 36 inclusive; for example 36 passes, while 1 and 37 throw
     * IllegalArgumentException naming the range.
     */
    public static void checkRadix(int radix) {
        if (2 > radix || radix >= 37) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IndexRange(2, 36, 1));
        }
    }

    /**
     * A blank title stores nothing and returns 0. Otherwise the offset is clamped to plus or minus
     * 300000 ms and written under both the song's own duration key and the key built from
     * formatDurationText(0L), asynchronously through apply. Returns the clamped value, so 400000
     * comes back as 300000.
     */
    public static long saveSongOffset(Context context, SongIdentity tunes, long offsetMs) {
        if (TextUtils2.isBlank(tunes.title)) {
            return 0L;
        }
        long clamped = AppUtils.coerceInLong(offsetMs, -300_000L, 300_000L);
        String primaryKey = "song_offset_ms_".concat(tunes.getDurationText());
        String secondaryKey = "song_offset_ms_".concat(tunes.formatDurationText(0L));
        Context applicationContext = context.getApplicationContext();
        SharedPreferences preferences = (applicationContext != null ? applicationContext : context)
                .getSharedPreferences("lyrics_offset_store", 0);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(primaryKey, clamped);
        edit.putLong(secondaryKey, clamped);
        edit.apply();
        return clamped;
    }

    /**
     * Before API 33, POST_NOTIFICATIONS is not a runtime permission, so the answer comes from
     * whether notifications are enabled: 0 (granted) or -1 (denied). Any other permission, or API
     * 33 and up, uses the platform check for this process and uid.
     */
    public static int checkNotificationPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            if (androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return 0;
            }
            return -1;
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Runs only with display scope enabled and the overlay wanted, and only once until
     * resetOverlayState clears scopeWatching. It resets the permission snapshot, then starts the
     * watcher when one exists and is not yet started.
     */
    public static final void registerScreenReceiver(FloatingLyricsService service) {
        if (isDisplayScopeEnabled(service)) {
            Context applicationContext = service.getApplicationContext();
            SharedPreferences prefs = (applicationContext == null ? service : applicationContext)
                    .getSharedPreferences("floating_quick_control", Context.MODE_PRIVATE);
            boolean desiredVisible = prefs.contains("desiredVisible")
                    ? prefs.getBoolean("desiredVisible", false)
                    : prefs.getBoolean("visible", false);

            if (desiredVisible && !service.scopeWatching) {
                service.scopeWatching = true;
                resetOverlayPermission(service);
                DisplayScopeWatcher watcher = service.displayScopeWatcher;
                if (watcher != null && !watcher.started) {
                    watcher.started = true;
                    // The incremented generation is passed to the new ScopeCallback, which is also
                    // stored as currentCallback and posted through a ScopeTask.
                    watcher.generation++;
                    int generation = watcher.generation;
                    ScopeCallback callback = watcher.currentCallback = new ScopeCallback(watcher, generation);
                    if (!watcher.receiverRegistered) {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.intent.action.SCREEN_OFF");
                        filter.addAction("android.intent.action.SCREEN_ON");
                        filter.addAction("android.intent.action.USER_PRESENT");
                        // The screen off, on and unlock receiver is registered at most once per
                        // watcher; flag 2 marks it exported for registerExportedReceiver.
                        registerExportedReceiver(watcher.context, watcher.receiver, filter, 2);
                        watcher.receiverRegistered = true;
                    }

                    watcher.handler.post(new ScopeTask(watcher, callback, (byte) 1));
                }
            }
        }
    }

    /**
     * Builds a row holding a value label and a 0 to 255 SeekBar, appends it to container and
     * returns the pair (slider, label) that updateSliderRow expects. The slider progress is
     * clamped while the label shows the raw value. All color state is handed to
     * SliderChangeListener so dragging can refresh the summary and previews.
     */
    public static final ValuePair addSliderRow(SettingsUi context, LinearLayout container, SettingsUi ui,
                                              TextView summaryView, String colorTitle, ItemMapper onColorChanged,
                                              Counter alpha, Counter red, Counter green, Counter blue,
                                              ArrayList previews, List presets, String label, int progress,
                                              ItemMapper onProgressChanged) {
        LinearLayout row = CommonUtils.createLinearLayout(context, 1);
        row.setPadding(0, ui.dpToPx(8), 0, ui.dpToPx(4));
        TextView value = new TextView(context);

        value.setText(ui.getString(R.string.floating_slider_value, label, Integer.valueOf(progress)));
        value.setTextSize(14.0F);
        value.setTextColor(UiHelper.getColorScheme(ui).textColor);
        value.setPadding(0, 0, 0, ui.dpToPx(6));

        row.addView(value);

        SeekBar slider = new SeekBar(context);
        slider.setMax(255);
        slider.setProgress(AppUtils.coerceInInt(progress, 0, 255));

        slider.setOnSeekBarChangeListener(new SliderChangeListener(value, ui, label, onProgressChanged,
                summaryView, colorTitle, onColorChanged, alpha, red, green, blue, previews, presets));

        row.addView(slider);

        container.addView(row);
        return new ValuePair(slider, value);
    }

    /**
     * Stops the watcher and clears every flag that registerScreenReceiver and
     * needsPermissionPrompt rely on, so the next registerScreenReceiver starts watching again from
     * an unchecked, no-access state.
     */
    public static final void resetOverlayState(FloatingLyricsService service) {
        DisplayScopeWatcher watcher = service.displayScopeWatcher;
        if (watcher != null) {
            watcher.stop();
        }

        service.scopeWatching = false;
        service.visibleWindows = EmptySetHolder.INSTANCE;
        service.quickControl = false;
        service.started = false;
    }

    /**
     * Shows the current ARGB as text and as a tinted pill with a fill at alpha 42 and a stroke at
     * alpha 190, then marks the preview chip that matches a preset. Presets must match on all four
     * channels, but chips compare only RGB against the matched preset. A chip with a null color
     * stands for the custom color: it is drawn in the current color and selected only when no
     * preset matches. notify forwards argb to onColorChanged.
     */
    public static final void updateColorPreview(TextView summaryView, SettingsUi ui, String colorTitle,
                                                ItemMapper onColorChanged, Counter alpha,
                                                Counter red, Counter green, Counter blue,
                                                ArrayList previews,
                                                List presets, boolean notify) {
        Object[] args = new Object[2];
        args[0] = colorTitle;
        int argb = Color.argb(alpha.element, red.element, green.element, blue.element);
        args[1] = "R" + Color.red(argb) + " G" + Color.green(argb) + " B" + Color.blue(argb) + " A" + Color.alpha(argb);
        summaryView.setText(ui.getString(R.string.floating_color_summary, args));
        GradientDrawable summaryBackground = new GradientDrawable();
        summaryBackground.setCornerRadius(ui.dpToPx(18));
        summaryBackground.setColor(Color.argb(AppUtils.coerceInInt(42, 0, 255), Color.red(argb), Color.green(argb), Color.blue(argb)));
        summaryBackground.setStroke(ui.dpToPx(1),
                Color.argb(AppUtils.coerceInInt(190, 0, 255), Color.red(argb), Color.green(argb), Color.blue(argb)));
        summaryView.setBackground(summaryBackground);
        int currentColor = Color.argb(alpha.element, red.element, green.element, blue.element);
        int matchColor = Color.argb(alpha.element, red.element, green.element, blue.element);

        ValuePair matchedPreset = null;
        for (Object element : presets) {
            int presetColor = ((Number) ((ValuePair) element).second).intValue();
            if (Color.red(matchColor) == Color.red(presetColor) && Color.green(matchColor) == Color.green(presetColor)
                    && Color.blue(matchColor) == Color.blue(presetColor) && Color.alpha(matchColor) == Color.alpha(presetColor)) {
                matchedPreset = (ValuePair) element;
                break;
            }
        }
        Integer selectedColor = null;
        if (matchedPreset != null) {
            selectedColor = (Integer) matchedPreset.second;
        }

        int size = previews.size();
        for (int i = 0; i < size; i++) {
            ValuePair preview = (ValuePair) previews.get(i);
            Integer previewColor = (Integer) preview.first;
            TextView previewView = (TextView) preview.second;
            boolean isSelected;
            if (previewColor == null) {
                isSelected = selectedColor == null;
            } else {
                isSelected = selectedColor != null
                        && Color.red(selectedColor.intValue()) == Color.red(previewColor.intValue())
                        && Color.green(selectedColor.intValue()) == Color.green(previewColor.intValue())
                        && Color.blue(selectedColor.intValue()) == Color.blue(previewColor.intValue());
            }

            int displayedColor = previewColor != null ? previewColor : currentColor;
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(ui.dpToPx(16));
            background.setColor(displayedColor);
            background.setStroke(ui.dpToPx(isSelected ? 3 : 1),
                    isSelected ? UiHelper.getColorScheme(ui).selectedStroke : UiHelper.getColorScheme(ui).unselectedStroke);
            previewView.setBackground(background);
            // Perceived brightness decides between light and dark label text.
            double redPart = Color.red(displayedColor) * 0.299;
            double redGreenPart = Color.green(displayedColor) * 0.587 + redPart;
            // Weights 0.299, 0.587 and 0.114 give a brightness; below 150 the label is white (-1),
            // otherwise dark. Example: pure red gives 76.2, so white text; yellow (255, 255, 0)
            // gives 225.9, so dark text.
            previewView.setTextColor(Color.blue(displayedColor) * 0.114 + redGreenPart < 150.0 ? -1 : Color.rgb(28, 34, 46));
        }
        if (notify) {
            onColorChanged.map(argb);
        }
    }

    /**
     * Prefers the spec's description and falls back to fallbackMessage only when it is null, so an
     * empty description is kept; no cause is attached.
     */
    public static final LyricsException createErrorWithDescription(RemoteLookupResult spec, String endpoint, String rawBody, String fallbackMessage) {
        String message = spec.description;
        return new LyricsException(endpoint, rawBody, spec.kind, message == null ? fallbackMessage : message, null);
    }

    /**
     * row must come from addSliderRow, with the SeekBar first and the label second. Progress is
     * clamped to 0 to 255 while the label shows the raw value.
     */
    public static final void updateSliderRow(SettingsUi ui, ValuePair row, String label, int value) {
        ((SeekBar) row.first).setProgress(AppUtils.coerceInInt(value, 0, 255));
        ((TextView) row.second).setText(ui.getString(R.string.field_value, label, Integer.valueOf(value)));
    }

    /**
     * Writes the body for the format named by version and returns false only for an unrecognized
     * version, without writing. META_VERSION_3 writes a chunked container; FORMAT_V5 and FORMAT_V3
     * write a count, the uncompressed size, the compressed size and the compressed body from
     * buildProfileBytes; FORMAT_V2 and FORMAT_V4 write uncompressed per-dex records. I/O and size
     * failures leave unchecked through sneakyThrow.
     */
    public static boolean writeProfile(ByteArrayOutputStream stream, byte[] version, DexProfile[] profiles) {
        try {
            byte[] formatV4 = Coroutines.FORMAT_V4;
            byte[] formatV2 = Coroutines.FORMAT_V2;
            byte[] metaVersion3 = Coroutines.META_VERSION_3;
            if (Arrays.equals(version, metaVersion3)) {
                ArrayList chunks = new ArrayList<>(3);
                ArrayList payloads = new ArrayList<>(3);

                // Dex table: count, then per dex checksum, dex size, method count, key length and
                // key bytes. The size check counts 2 bytes per writeVarInt and 4 per 4-byte
                // writeFixed, so one dex with a 12-byte key gives 2 + 14 + 12 = 28.
                BinaryChunk dexChunk;
                try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                    Coroutines.writeVarInt(buffer, profiles.length);
                    int expectedSize = 2;
                    for (int i = 0; i < profiles.length; i++) {
                        DexProfile profile = profiles[i];
                        Coroutines.writeFixed(buffer, profile.checksum, 4);
                        Coroutines.writeFixed(buffer, profile.dexSize, 4);
                        Coroutines.writeFixed(buffer, profile.methodCount, 4);
                        String dexKey = formatDexKey(profile.apkPath, profile.dexName, metaVersion3);
                        expectedSize += 14;
                        Charset charset = StandardCharsets.UTF_8;
                        int length = dexKey.getBytes(charset).length;
                        Coroutines.writeVarInt(buffer, length);
                        expectedSize += length;
                        buffer.write(dexKey.getBytes(charset));
                    }
                    byte[] bytes = buffer.toByteArray();
                    if (expectedSize != bytes.length) {
                        throw new IllegalStateException(
                                "Expected size " + expectedSize + ", does not match actual size " + bytes.length);
                    }
                    dexChunk = new BinaryChunk(1, bytes, false);
                }
                chunks.add(dexChunk);

                // Class section: per dex its index, class count and delta-coded class values,
                // budgeted as 4 bytes plus 2 per class. Example: hotMethods [3, 5, 15] writes
                // deltas 3, 2 and 10.
                BinaryChunk classChunk;
                try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                    int expectedSize = 0;
                    for (int i = 0; i < profiles.length; i++) {
                        DexProfile profile = profiles[i];
                        Coroutines.writeVarInt(buffer, i);
                        expectedSize += 4;
                        Coroutines.writeVarInt(buffer, profile.classCount);
                        expectedSize += profile.classCount * 2;
                        int previous = 0;
                        for (int value : profile.hotMethods) {
                            Coroutines.writeVarInt(buffer, value - previous);
                            previous = value;
                        }
                    }
                    byte[] bytes = buffer.toByteArray();
                    if (expectedSize != bytes.length) {
                        throw new IllegalStateException(
                                "Expected size " + expectedSize + ", does not match actual size " + bytes.length);
                    }
                    classChunk = new BinaryChunk(3, bytes, true);
                }
                chunks.add(classChunk);

                // Method section: flags is the OR of every method's flags. writeHotMethodBits
                // writes one bit plane per flag other than 1, and writeClassIndices writes the
                // flag-1 entries; sectionSize covers the flags value, the bitmap and the indices,
                // plus 6 bytes for index and size.
                BinaryChunk methodChunk;
                try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                    int expectedSize = 0;
                    for (int i = 0; i < profiles.length; i++) {
                        DexProfile profile = profiles[i];
                        Iterator iterator = profile.classFlags.entrySet().iterator();
                        int flags = 0;
                        while (iterator.hasNext()) {
                            flags |= ((Integer) ((Map.Entry) iterator.next()).getValue()).intValue();
                        }
                        byte[] bitmap;
                        try (ByteArrayOutputStream part = new ByteArrayOutputStream()) {
                            writeHotMethodBits(part, flags, profile);
                            bitmap = part.toByteArray();
                        }
                        byte[] indices;
                        try (ByteArrayOutputStream part = new ByteArrayOutputStream()) {
                            writeClassIndices(part, profile);
                            indices = part.toByteArray();
                        }
                        Coroutines.writeVarInt(buffer, i);
                        int sectionSize = bitmap.length + 2 + indices.length;
                        expectedSize += 6;
                        Coroutines.writeFixed(buffer, sectionSize, 4);
                        Coroutines.writeVarInt(buffer, flags);
                        buffer.write(bitmap);
                        buffer.write(indices);
                        expectedSize += sectionSize;
                    }
                    byte[] bytes = buffer.toByteArray();
                    if (expectedSize != bytes.length) {
                        throw new IllegalStateException(
                                "Expected size " + expectedSize + ", does not match actual size " + bytes.length);
                    }
                    methodChunk = new BinaryChunk(4, bytes, true);
                }
                chunks.add(methodChunk);

                // The table holds the chunk count, then 16 bytes per chunk (type, offset, stored
                // size, uncompressed size or 0). Offsets start after 12 bytes plus the table, so
                // with three chunks the first payload sits at 60 and each next offset adds the
                // previous stored length.
                long offset = 12L + chunks.size() * 16;
                Coroutines.writeFixed(stream, chunks.size(), 4);
                for (int i = 0; i < chunks.size(); i++) {
                    BinaryChunk chunk = (BinaryChunk) chunks.get(i);
                    int type = chunk.type;
                    byte[] data = chunk.data;
                    int typeId;
                    // Chunk types 1 to 5 are written as ids 0 to 4, so the class chunk of type 3
                    // is stored as 2.
                    if (type != 1) {
                        if (type != 2) {
                            if (type != 3) {
                                if (type != 4) {
                                    if (type != 5) {
                                        throw null;
                                    }
                                    typeId = 4;
                                } else {
                                    typeId = 3;
                                }
                            } else {
                                typeId = 2;
                            }
                        } else {
                            typeId = 1;
                        }
                    } else {
                        typeId = 0;
                    }
                    Coroutines.writeFixed(stream, typeId, 4);
                    Coroutines.writeFixed(stream, offset, 4);
                    int length;
                    // Compressed chunks record their stored length and then their uncompressed
                    // length; uncompressed chunks record their length and then 0.
                    if (chunk.isCompressed) {
                        long uncompressedSize = data.length;
                        byte[] compressed = Coroutines.compress(data);
                        payloads.add(compressed);
                        Coroutines.writeFixed(stream, compressed.length, 4);
                        Coroutines.writeFixed(stream, uncompressedSize, 4);
                        length = compressed.length;
                    } else {
                        payloads.add(data);
                        Coroutines.writeFixed(stream, data.length, 4);
                        Coroutines.writeFixed(stream, 0L, 4);
                        length = data.length;
                    }
                    offset += (long) length;
                }
                // Payloads follow the whole table in the same order as its entries, which keeps
                // the offsets computed above valid.
                for (int i = 0; i < payloads.size(); i++) {
                    stream.write((byte[]) payloads.get(i));
                }
            } else {
                byte[] formatV5 = Coroutines.FORMAT_V5;
                if (Arrays.equals(version, formatV5)) {
                    byte[] bytes = buildProfileBytes(profiles, formatV5);
                    Coroutines.writeFixed(stream, profiles.length, 1);
                    Coroutines.writeFixed(stream, bytes.length, 4);
                    byte[] compressed = Coroutines.compress(bytes);
                    Coroutines.writeFixed(stream, compressed.length, 4);
                    stream.write(compressed);
                    return true;
                }
                // Per dex: key length, class count, flag-map byte size at 4 per entry, checksum
                // and key, then each flagged method index followed by 0, then the class values
                // written as absolute values rather than deltas.
                if (Arrays.equals(version, formatV2)) {
                    Coroutines.writeFixed(stream, profiles.length, 1);
                    for (DexProfile profile : profiles) {
                        int flagsSize = profile.classFlags.size() * 4;
                        String dexKey = formatDexKey(profile.apkPath, profile.dexName, formatV2);
                        Charset charset = StandardCharsets.UTF_8;
                        Coroutines.writeVarInt(stream, dexKey.getBytes(charset).length);
                        Coroutines.writeVarInt(stream, profile.hotMethods.length);
                        Coroutines.writeFixed(stream, flagsSize, 4);
                        Coroutines.writeFixed(stream, profile.checksum, 4);
                        stream.write(dexKey.getBytes(charset));
                        for (Integer index : (Set<Integer>) profile.classFlags.keySet()) {
                            Coroutines.writeVarInt(stream, index);
                            Coroutines.writeVarInt(stream, 0);
                        }
                        for (int value : profile.hotMethods) {
                            Coroutines.writeVarInt(stream, value);
                        }
                    }
                } else {
                    byte[] formatV3 = Coroutines.FORMAT_V3;
                    if (Arrays.equals(version, formatV3)) {
                        byte[] bytes = buildProfileBytes(profiles, formatV3);
                        Coroutines.writeFixed(stream, profiles.length, 1);
                        Coroutines.writeFixed(stream, bytes.length, 4);
                        byte[] compressed = Coroutines.compress(bytes);
                        Coroutines.writeFixed(stream, compressed.length, 4);
                        stream.write(compressed);
                        return true;
                    }
                    if (!Arrays.equals(version, formatV4)) {
                        return false;
                    }
                    // Per dex: key length, flag entry count, class count, checksum and key, then
                    // the method indices and the class values, all absolute.
                    Coroutines.writeVarInt(stream, profiles.length);
                    for (DexProfile profile : profiles) {
                        TreeMap classFlags = profile.classFlags;
                        String dexKey = formatDexKey(profile.apkPath, profile.dexName, formatV4);
                        Charset charset = StandardCharsets.UTF_8;
                        Coroutines.writeVarInt(stream, dexKey.getBytes(charset).length);
                        Coroutines.writeVarInt(stream, classFlags.size());
                        Coroutines.writeVarInt(stream, profile.hotMethods.length);
                        Coroutines.writeFixed(stream, profile.checksum, 4);
                        stream.write(dexKey.getBytes(charset));
                        for (Integer index : (Set<Integer>) classFlags.keySet()) {
                            Coroutines.writeVarInt(stream, index);
                        }
                        for (int value : profile.hotMethods) {
                            Coroutines.writeVarInt(stream, value);
                        }
                    }
                }
            }
            return true;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Refreshes the three RGB rows, and the opacity row with its localized label only when
     * alphaRow is supplied.
     */
    public static final void updateColorSliders(ValuePair redRow, Counter red, ValuePair greenRow, Counter green,
                                                ValuePair blueRow, Counter blue, ValuePair alphaRow, SettingsUi ui,
                                                Counter alpha) {
        updateSliderRow(ui, redRow, "R", red.element);
        updateSliderRow(ui, greenRow, "G", green.element);
        updateSliderRow(ui, blueRow, "B", blue.element);
        if (alphaRow != null) {
            String opacityLabel = ui.getString(R.string.ui_opacity);
            updateSliderRow(ui, alphaRow, opacityLabel, alpha.element);
        }
    }

    /**
     * With oldValue null it first folds countThreadElements to get a count. A count of zero
     * returns noThreadElements; any other Integer builds a ThreadStateHolder of that size and
     * folds updateThreadState into it. The zero test compares identity against a boxed 0, which
     * relies on Integer caching small values.
     */
    public static final Object resolveSuspendResult(CoroutineContext context, Object oldValue) {
        Integer zero = 0;
        if (oldValue == null) {
            oldValue = context.fold(zero, countThreadElements);
        }
        if (oldValue == zero) {
            return noThreadElements;
        }
        if (oldValue instanceof Integer) {
            return context.fold(new ThreadStateHolder(((Number) oldValue).intValue(), context), updateThreadState);
        }
        ErrorLog.logUnexpected();
        return null;
    }

    /**
     * Precomputes the exact size: per dex the key bytes plus 16 header bytes, 2 per class,
     * classDataSize and the method bitmap at 2 bits per method rounded up to bytes. Example: a
     * 12-byte key, 3 classes, classDataSize 40 and 10 methods give 28 + 6 + 40 + 3 = 77.
     * classDataSize must equal what writeClassIndices emits, or the size check throws.
     */
    public static byte[] buildProfileBytes(DexProfile[] profiles, byte[] version) throws IOException {
        int totalSize = 0;
        for (DexProfile p : profiles) {
            int entrySize = formatDexKey(p.apkPath, p.dexName, version)
                    .getBytes(StandardCharsets.UTF_8).length + 16;
            int withClasses = p.classCount * 2 + entrySize + p.classDataSize;
            totalSize += ((p.methodCount * 2 + 7) & ~7) / 8 + withClasses;
        }

        ByteArrayOutputStream result = new ByteArrayOutputStream(totalSize);
        // FORMAT_V3 interleaves each header with its data; every other version writes all headers
        // first and then all data, and the reader must expect the same order.
        if (Arrays.equals(version, Coroutines.FORMAT_V3)) {
            // заголовок и данные каждого dex подряд
            for (DexProfile p : profiles) {
                String dexKey = formatDexKey(p.apkPath, p.dexName, version);
                writeDexHeader(result, p, dexKey);
                writeClassBitmap(result, p);
            }
        } else {
            // сначала заголовки dex
            for (DexProfile p : profiles) {
                String dexKey = formatDexKey(p.apkPath, p.dexName, version);
                writeDexHeader(result, p, dexKey);
            }
            // потом данные классов
            for (DexProfile p : profiles) {
                writeClassBitmap(result, p);
            }
        }

        // проверка что размер совпадает
        if (result.size() != totalSize) {
            throw new IllegalStateException(
                    "The bytes saved do not match expectation. actual=" + result.size() + " expected=" + totalSize);
        }

        return result.toByteArray();
    }

    /**
     * Acts only when frame is not null and context holds ScopedContinuation.KEY. The walk starts at
     * frame and follows caller frames. Reaching a ResumeOnce, or the end of the chain, returns
     * null. The first ScopedContinuation found is updated and returned. frame itself is never
     * taken as the boundary.
     */
    public static final ScopedContinuation resumeInNearestBoundary(ContinuationImpl frame, CoroutineContext context, Object value) {
        Completion current = frame;
        ScopedContinuation boundary = null;
        if (frame != null && context.get(ScopedContinuation.KEY) != null) {
            while (!(current instanceof ResumeOnce)) {
                current = current.getCallerFrame();
                if (current == null) {
                    break;
                }
                if (current instanceof ScopedContinuation) {
                    boundary = (ScopedContinuation) current;
                    break;
                }
            }
            if (boundary != null) {
                boundary.updateStackFrame(context, value);
            }
            return boundary;
        }
        return boundary;
    }

    /**
     * Returns true only on API 29 and up with display_scope "enabled" set; older devices report
     * false whatever is stored.
     */
    public static final boolean isDisplayScopeEnabled(FloatingLyricsService service) {
        if (Build.VERSION.SDK_INT >= 29) {
            Context applicationContext = service.getApplicationContext();
            SharedPreferences prefs = (applicationContext != null ? applicationContext : service)
                    .getSharedPreferences("display_scope", 0);
            if (prefs.getBoolean("enabled", false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs block under completion's context combined with context; the fold with IntKey 4 decides
     * between a plain plus and mergeContext. An inactive job throws its cancellation exception
     * before block runs. An unchanged context runs block directly; a different interceptor
     * dispatches it on a ResumeOnce; otherwise it runs inside a ScopedContinuation with
     * thread-local state captured first.
     */
    public static final Object runUninterceptedOrSuspend(CoroutineContext context, BinaryFunction block, ContinuationImpl completion) {
        try {
            CoroutineContext oldContext = completion.context;
            CoroutineContext newContext;
            if (!(Boolean) context.fold(Boolean.FALSE, new IntKey((byte) 4))) {
                newContext = oldContext.plus(context);
            } else {
                newContext = mergeContext(oldContext, context, false);
            }
            Job job = (Job) newContext.get(ContextKey.JOB);
            if (job != null && !job.isActive()) {
                throw job.getCancellationException();
            }
            Object result;
            if (newContext == oldContext) {
                ResumableBase coroutine = new ResumableBase(newContext, completion);
                result = AppHelpers.runSuspendBlock(coroutine, coroutine, block);
            } else {
                ContextKey interceptorKey = ContextKey.INTERCEPTOR;
                if (!LyricsUiHelpers.objectsEqual(newContext.get(interceptorKey), oldContext.get(interceptorKey))) {
                    ResumeOnce coroutine = new ResumeOnce(newContext, completion);
                    try {
                        AppUtils.dispatchResume(intercepted(((ContinuationImpl) block).create(coroutine, coroutine)), ContextKey.RESUME_VALUE);
                    } catch (Throwable throwable) {
                        coroutine.resumeWith(new ErrorResult(throwable));
                        throw throwable;
                    }
                    Unsafe unsafe;
                    long decisionOffset;
                    // The decision field is raced against the completing coroutine with a
                    // compare-and-swap. Winning 0 → 1 means block has not finished, so
                    // COROUTINE_SUSPENDED is returned. Finding 2 means block already finished, so
                    // its result is returned, or its CompletedFailure cause is thrown. Any other
                    // value logs a warning and returns null.
                    do {
                        unsafe = UnsafeAccess.instance;
                        decisionOffset = ResumeOnce.decisionOffset;
                        int decision = unsafe.getIntVolatile(coroutine, decisionOffset);
                        if (decision != 0) {
                            if (decision == 2) {
                                result = Coroutines.unwrapResult(coroutine.getState());
                                if (result instanceof CompletedFailure) {
                                    throw ((CompletedFailure) result).cause;
                                }
                                return result;
                            }
                            ErrorLog.logWarning("Already suspended");
                            return null;
                        }
                    } while (!unsafe.compareAndSwapInt(coroutine, decisionOffset, 0, 1));
                    return Coroutines.SUSPENDED;
                }
                ScopedContinuation coroutine = new ScopedContinuation(newContext, completion);
                CoroutineContext scopedContext = coroutine.context;
                // releaseSuspended runs in finally, so captured thread state is released whether
                // block returns or throws.
                Object oldState = resolveSuspendResult(scopedContext, null);
                try {
                    result = AppHelpers.runSuspendBlock(coroutine, coroutine, block);
                } finally {
                    releaseSuspended(scopedContext, oldState);
                }
            }
            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * When neither context's fold with IntKey 4 yields true the result is a plain plus. Otherwise
     * left is folded with IntKey 2 from the empty context, right is folded with IntKey 3 only when
     * its own fold was true, and the two results are added.
     */
    public static final CoroutineContext mergeContext(CoroutineContext leftContext, CoroutineContext rightContext, boolean removeReceiver) {
        Object right = rightContext;
        Boolean initial = Boolean.FALSE;
        boolean leftRemove = (Boolean) leftContext.fold(initial, new IntKey((byte) 4));
        boolean rightRemove = (Boolean) rightContext.fold(initial, new IntKey((byte) 4));
        if (!leftRemove && !rightRemove) {
            return leftContext.plus(rightContext);
        }
        IntKey leftFolder = new IntKey((byte) 2);
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        return ((CoroutineContext) leftContext.fold(empty, leftFolder)).plus(
                (CoroutineContext) (rightRemove ? rightContext.fold(empty, new IntKey((byte) 3)) : right));
    }

    /**
     * FORMAT_V4 and FORMAT_V2 use ':' as separator, every other version '!'. An empty apkPath
     * returns dexName with the other separator swapped; "classes.dex" maps to apkPath alone; a
     * name already holding a separator or ending in ".apk" is returned normalized; otherwise
     * apkPath, separator and dexName are joined. Example for FORMAT_V3 with "base.apk":
     * "classes2.dex" gives "base.apk!classes2.dex". readDexProfileLines strips that prefix again
     * when matching.
     */
    public static String formatDexKey(String apkPath, String dexName, byte[] version) {
        String separator;
        if (Arrays.equals(version, Coroutines.FORMAT_V4) ||
                Arrays.equals(version, Coroutines.FORMAT_V2)) {
            separator = ":";
        } else {
            separator = "!";
        }

        // Если путь не задан
        if (apkPath.length() <= 0) {
            if ("!".equals(separator)) {
                return dexName.replace(":", "!");
            } else if (":".equals(separator)) {
                return dexName.replace("!", ":");
            } else {
                return dexName;
            }
        }

        // Специальный случай: основной dex
        if (dexName.equals("classes.dex")) {
            return apkPath;
        }

        // Проверяем чистоту имени
        boolean hasSeparator = dexName.contains("!") || dexName.contains(":");
        boolean endsWithApk = dexName.endsWith(".apk");

        if (!(!hasSeparator && !endsWithApk)) {
            if ("!".equals(separator)) {
                return dexName.replace(":", "!");
            } else if (":".equals(separator)) {
                return dexName.replace("!", ":");
            } else {
                return dexName;
            }
        }

        // Основной случай
        StringBuilder sb = new StringBuilder();
        sb.append(apkPath);

        if (Arrays.equals(version, Coroutines.FORMAT_V4) ||
                Arrays.equals(version, Coroutines.FORMAT_V2)) {
            sb.append(":");
        } else {
            sb.append("!");
        }

        sb.append(dexName);
        return sb.toString();
    }

    /**
     * The bitmap is the inverse of what parseProfileLines reads: flag 2 sets bit key, flag 4 sets
     * bit key + methodCount, lowest bit first in each byte. Example: methodCount 10 and method 3
     * with flags 6 set bits 3 and 13, so byte 0 is 0x08 and byte 1 is 0x20.
     */
    public static void writeClassBitmap(ByteArrayOutputStream buffer, DexProfile dexProfile) throws IOException {
        // 1. записываем индексы классов
        writeClassIndices(buffer, dexProfile);

        int previousIndex = 0;
        // 2. записываем дельты
        int methodCount = dexProfile.methodCount;
        for (int hotMethod : dexProfile.hotMethods) {
            Coroutines.writeVarInt(buffer, hotMethod - previousIndex);
            previousIndex = hotMethod;
        }

        // 3. потом идет битовая карта на методы:
        // по одному биту на метод для каждого из двух флагов,
        // поэтому размер = count * 2
        int byteSize = ((methodCount * 2 + 7) & ~7) / 8;
        byte[] methodBitmap = new byte[byteSize];

        for (Map.Entry entry : (Set<Map.Entry>) dexProfile.classFlags.entrySet()) {
            int key = (Integer) entry.getKey();
            int flags = (Integer) entry.getValue();

            if ((flags & 2) != 0) {
                methodBitmap[key / 8] |= (1 << (key % 8));
            }
            if ((flags & 4) != 0) {
                int bitOffset = key + methodCount;
                methodBitmap[bitOffset / 8] |= (1 << (bitOffset % 8));
            }
        }

        buffer.write(methodBitmap);
    }

    /**
     * Cached by (resources, theme) in a weak map under SharedRegistry.lock, then by resId. A hit
     * is reused only when its configuration equals the current one and its theme hash matches, a
     * null theme matching only an entry whose themeHash is 0; a stale entry is removed. The lock
     * is not held while the resource is resolved, and the TypedValue is per thread so concurrent
     * callers do not share it.
     */
    public static ColorStateList getCachedColorStateList(Context context, int resId) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();

        ResourcesKey key = new ResourcesKey(resources, theme);
        ColorStateList cached = null;

        synchronized (SharedRegistry.lock) {
            // достаем кеш по ключу ресурса + темы
            SparseArray cacheEntries = (SparseArray) SharedRegistry.weakCache.get(key);
            if (cacheEntries != null && cacheEntries.size() > 0) {
                ColorCacheEntry entry = (ColorCacheEntry) cacheEntries.get(resId);
                if (entry != null) {
                    // проверяем актуальность по конфигурации и теме
                    boolean configMatch = entry.configuration.equals(resources.getConfiguration());
                    boolean themeMatch = (theme == null && entry.themeHash == 0)
                            || (theme != null && entry.themeHash == theme.hashCode());

                    if (configMatch && themeMatch) {
                        cached = entry.colorStateList;
                    } else {
                        // конфигурация поменялась - удаляем старый
                        cacheEntries.remove(resId);
                    }
                }
            }
        }

        if (cached != null) {
            // если нашли в кеше - возвращаем сразу
            return cached;
        }

        // если в кеше нет - берем TypedValue потока
        ThreadLocal threadLocal = SharedRegistry.threadLocal;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }

        // проверяем тип значения ресурса
        resources.getValue(resId, typedValue, true);
        boolean isColor = typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT;

        if (!isColor) {
            // если не цвет - пробуем спарсить список цветов из xml
            XmlResourceParser parser = resources.getXml(resId);
            try {
                cached = ColorStateList.createFromXml(resources, parser, theme);
            } catch (Exception e) {
                // если парсер упал - логируем и отдаем framework
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }

        // Only XML-inflated lists are cached; a plain color value, or an inflation failure, is
        // resolved by the framework on every call.
        if (cached != null) {
            // если распарсили успешно - кладем в кеш
            synchronized (SharedRegistry.lock) {
                WeakHashMap cache = SharedRegistry.weakCache;
                SparseArray entries = (SparseArray) cache.get(key);
                if (entries == null) {
                    entries = new SparseArray<>();
                    cache.put(key, entries);
                }
                entries.append(resId, new ColorCacheEntry(
                        cached,
                        key.resources.getConfiguration(),
                        theme
                ));
            }
        } else {
            // если не вышло - отдаем цвет через стандартный метод
            cached = resources.getColorStateList(resId, theme);
        }

        return cached;
    }

    /**
     * Writes the 16 fixed bytes plus key bytes that buildProfileBytes budgets per dex, in the
     * order parseProfileLines reads them back: name length, class count, class-data size,
     * checksum, method count, name.
     */
    public static void writeDexHeader(ByteArrayOutputStream buffer,
                                      DexProfile dexProfile,
                                      String dexKey) throws IOException {
        Charset utf8 = StandardCharsets.UTF_8;

        // 1. записываем длину имени dex файла
        Coroutines.writeVarInt(buffer, dexKey.getBytes(utf8).length);

        // 2. записываем количество классов
        Coroutines.writeVarInt(buffer, dexProfile.classCount);

        // 3. записываем размер данных классов
        Coroutines.writeFixed(buffer, dexProfile.classDataSize, 4);

        // 4. записываем checksum
        Coroutines.writeFixed(buffer, dexProfile.checksum, 4);

        // 5. записываем количество методов
        Coroutines.writeFixed(buffer, dexProfile.methodCount, 4);

        // 6. пишем байты имени dex файла
        buffer.write(dexKey.getBytes(utf8));
    }

    /**
     * A resource reference goes through the theme-aware cache; a missing value, a zero id or a
     * null cache result falls back to TypedArray.getColorStateList.
     */
    public static ColorStateList getColorStateListFromArray(
            Context context, TypedArray array, int index) {
        if (array.hasValue(index)) {
            // получаем id ресурса для цвета либо списка цветов
            int resId = array.getResourceId(index, 0);
            if (resId != 0) {
                // пытаемся достать список цветов через кеш
                ColorStateList fromCache = getCachedColorStateList(context, resId);
                if (fromCache != null) {
                    return fromCache;
                }
            }
        }
        // если не нашли или не задано - берем из массива
        return array.getColorStateList(index);
    }

    /**
     * Writes one plane of methodCount bits for each of flags 2 and 4 present in flags, in that
     * order, with a method's bit at plane offset times methodCount plus its index. Example: flags
     * 6 and methodCount 10 give 2 planes, 20 bits, 3 bytes, and method 3 with flag 4 sets bit 13.
     * With only flag 2 present the flag-4 plane is omitted, unlike writeClassBitmap, which always
     * reserves both.
     */
    public static void writeHotMethodBits(ByteArrayOutputStream buffer,
                                          int flags,
                                          DexProfile dexProfile) throws IOException {
        // 1. сколько у нас битов на метод, исключая самый первый бит
        int flagCount = Integer.bitCount(flags & ~1);

        // 2. всего количество бит = (методы * число флагов)
        int totalSize = flagCount * dexProfile.methodCount;

        // 3. округляем до байтов
        int byteSize = ((totalSize + 7) & ~7) / 8;
        byte[] buf = new byte[byteSize];

        // 4. заполняем битовую маску
        for (Map.Entry entry : (Set<Map.Entry>) dexProfile.classFlags.entrySet()) {
            int classIndex = (Integer) entry.getKey();
            int methodFlags = (Integer) entry.getValue();

            int offset = 0;
            for (int i = 2; i <= 4; i <<= 1) {
                if (i != 1 && (i & flags) != 0) {
                    if ((i & methodFlags) == i) {
                        int bitIndex = offset * dexProfile.methodCount + classIndex;
                        buf[bitIndex / 8] |= (1 << (bitIndex % 8));
                    }
                    offset++;
                }
            }
        }

        // 5. пишем весь буфер в поток
        buffer.write(buf);
    }

    /**
     * Only entries with flag 1 are written, each as the delta from the previous written key
     * followed by 0. TreeMap iterates keys in ascending order, so deltas are never negative.
     * Example: keys 4 (flags 1), 6 (flags 2) and 9 (flags 3) write (4, 0) then (5, 0).
     */
    public static void writeClassIndices(ByteArrayOutputStream buffer, DexProfile dexProfile) throws IOException {
        int previousIndex = 0;

        // 1. пройти по всем записям с флагами
        for (Map.Entry entry : (Set<Map.Entry>) dexProfile.classFlags.entrySet()) {
            int classIndex = (Integer) entry.getKey();
            int flags = (Integer) entry.getValue();

            // 2. если бит 0 не установлен - пропускаем
            if ((flags & 1) == 0) {
                continue;
            }

            // 3. записываем дельту от предыдущего индекса
            Coroutines.writeVarInt(buffer, classIndex - previousIndex);

            // 4. сразу пишем ноль
            Coroutines.writeVarInt(buffer, 0);

            previousIndex = classIndex;
        }
    }

    /**
     * Lookup order: the primary key (copied to the secondary key if that is missing),
     * neighbouring-duration keys from buildOffsetKeys (copied to both), the secondary key (copied
     * to the primary), then legacy locale-dependent keys (re-saved through saveSongOffset). Each
     * later hit writes the value forward so the next load finds the primary key. A blank title or
     * no match returns 0 and writes nothing.
     */
    public static long loadSongOffset(Context context, SongIdentity tunes) {
        String title = tunes.title;
        if (!TextUtils2.isBlank(title)) {
            Context applicationContext = context.getApplicationContext();
            SharedPreferences preferences = (applicationContext == null ? context : applicationContext)
                    .getSharedPreferences("lyrics_offset_store", Context.MODE_PRIVATE);
            String primaryKey = "song_offset_ms_".concat(tunes.getDurationText());
            String secondaryKey = "song_offset_ms_".concat(tunes.formatDurationText(0L));
            if (preferences.contains(primaryKey)) {
                long value = preferences.getLong(primaryKey, 0L);
                if (!preferences.contains(secondaryKey)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong(secondaryKey, value);
                    editor.apply();
                }
                return value;
            }

            // Keys stored for neighbouring durations.
            String nearbyKey = null;
            for (Object candidate : buildOffsetKeys(tunes)) {
                if (preferences.contains((String) candidate)) {
                    nearbyKey = (String) candidate;
                    break;
                }
            }
            if (nearbyKey != null) {
                long value = preferences.getLong(nearbyKey, 0L);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong(primaryKey, value);
                editor.putLong(secondaryKey, value);
                editor.apply();
                return value;
            }

            if (preferences.contains(secondaryKey)) {
                long value = preferences.getLong(secondaryKey, 0L);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong(primaryKey, value);
                editor.apply();
                return value;
            }

            // Keys in the older locale-dependent format.
            Locale locale = Locale.getDefault();
            // Duration candidates are the song's own seconds, then adjacent values when the
            // duration is positive, then 0, deduplicated before use.
            ArrayBackedList2 durations = AppHelpers.newDefaultBuffer();
            durations.add(Long.valueOf(tunes.getDurationSeconds()));
            if (tunes.durationMs > 0L) {
                TransformingIterable adjacentSeconds = new TransformingIterable(
                        new IterableSequence(new LongRange(-5L, 5L), (byte) 1), true, new OffsetTransform((byte) 11));
                MappedSequence shifted = new MappedSequence(adjacentSeconds, new SongOffsetMapper(tunes, (byte) 1), (byte) 1);
                durations.addAll(SequenceUtils.toList(new TransformingIterable(shifted, true, new OffsetTransform((byte) 12))));
            }
            durations.add(Long.valueOf(0L));
            Iterable durationVariants = Iterables.distinct(AppHelpers.ensureNonEmpty(durations));
            // Each duration is paired with the default locale first and then three fixed locales,
            // so keys built with the default locale are probed before the others.
            Iterable localeCandidates = Iterables.asList(new Locale[]{locale, Locale.forLanguageTag("tr"),
                    Locale.forLanguageTag("az"), Locale.forLanguageTag("lt")});
            ArrayBackedList2 legacyKeys = AppHelpers.newDefaultBuffer();
            for (Locale candidateLocale : (Iterable<Locale>) localeCandidates) {
                for (Number variant : (Iterable<Number>) durationVariants) {
                    long durationValue = variant.longValue();
                    String artist = tunes.artist;
                    legacyKeys.add(LyricsUiHelpers.buildCacheKey(title, artist, durationValue, candidateLocale));
                }
            }
            Iterable distinctKeys = Iterables.distinct(AppHelpers.ensureNonEmpty(legacyKeys));
            ArrayList cacheKeys = new ArrayList<>(Iterables.collectionSizeOrDefault(distinctKeys));
            for (Object key : distinctKeys) {
                cacheKeys.add("song_offset_ms_" + (String) key);
            }
            String legacyKey = null;
            int size = cacheKeys.size();
            for (int i = 0; i < size; i++) {
                String candidate = (String) cacheKeys.get(i);
                if (preferences.contains(candidate)) {
                    legacyKey = candidate;
                    break;
                }
            }
            Number legacyValue = null;
            if (legacyKey != null) {
                legacyValue = preferences.getLong(legacyKey, 0L);
            }
            // saveSongOffset clamps the legacy value, so a stored value beyond plus or minus
            // 300000 ms comes back clamped and is written under the current keys.
            if (legacyValue != null) {
                return saveSongOffset(context, tunes, legacyValue.longValue());
            }
            return 0L;
        }
        return 0L;
    }

    /**
     * 0.5689655... equals (50 + 16) / 116, the fy that lstarToArgb computes for lstar 50, so the
     * result, about 18.42, is the Y that lstarToArgb uses for 50.
     */
    public static float midToneLuminance() {
        return (float) Math.pow(0.5689655172413793, 3.0) * 100.0F;
    }

    /**
     * Reads four attributes by index from LayoutStyleable.ATTRS, defaulting orientation and span
     * count to 1 and both booleans to false, and recycles the array before returning. The indices
     * must match the order of that attribute array.
     */
    public static StyleAttrs readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        StyleAttrs result = new StyleAttrs();

        TypedArray array = context.obtainStyledAttributes(attrs, LayoutStyleable.ATTRS, defStyleAttr, defStyleRes);

        result.orientation = array.getInt(0, 1);
        result.spanCount = array.getInt(10, 1);
        result.reverseLayout = array.getBoolean(9, false);
        result.stackFromEnd = array.getBoolean(11, false);

        array.recycle();

        return result;
    }

    /**
     * Returns null below API 31 or when the display reports no corner at that position. Positions
     * 0 to 3 pass through unchanged; any other value logs an error and returns null.
     */
    public static RoundedCornerInfo getRoundedCornerInfo(Display display, int cornerPosition) {
        if (Build.VERSION.SDK_INT >= 31) {
            RoundedCorner roundedCorner = display.getRoundedCorner(cornerPosition);
            if (roundedCorner != null) {
                int position = roundedCorner.getPosition();
                int offset;
                switch (position) {
                    case 0:
                        offset = 0;
                        break;
                    case 1:
                        offset = 1;
                        break;
                    case 2:
                        offset = 2;
                        break;
                    case 3:
                        offset = 3;
                        break;
                    default:
                        ErrorLog.logError(CommonUtils.concatIntString(position, "Invalid position: "));
                        return null;
                }

                int radius = roundedCorner.getRadius();
                Point center = roundedCorner.getCenter();

                return new RoundedCornerInfo(offset, radius, center);
            }
        }

        return null;
    }

    /**
     * Both callers here invoke this after needsPermissionPrompt returns true. It sets
     * lyricsVisible. waitingForWindow is true only when lyricsVisible was already set and no
     * window is attached, and then only a permission change refreshes the notification. Otherwise
     * an attached window is hidden first, and a failed hide with the window still attached shows
     * the update-failed notice and stops before cancelling pending updates, refreshing lyrics and
     * clearing the notification.
     */
    public static final void showOverlayIfNeeded(FloatingLyricsService service, boolean permissionChanged) {
        Context applicationContext = service.getApplicationContext();
        SharedPreferences prefs = (applicationContext == null ? service : applicationContext)
                .getSharedPreferences("floating_quick_control", Context.MODE_PRIVATE);
        boolean desiredVisible = prefs.contains("desiredVisible")
                ? prefs.getBoolean("desiredVisible", false)
                : prefs.getBoolean("visible", false);

        if (desiredVisible) {
            boolean waitingForWindow = service.lyricsVisible
                    && (!service.hasWindowController() || !service.getWindowController().isAttached());

            service.lyricsVisible = true;

            if (!waitingForWindow) {
                if (service.hasWindowController() && service.getWindowController().isAttached()) {
                    Object updateResult;
                    try {
                        updateResult = service.getWindowController().hideOverlay(false);
                    } catch (Throwable throwable) {
                        updateResult = new ErrorResult(throwable);
                    }

                    if (!(Boolean) (updateResult instanceof ErrorResult ? Boolean.FALSE : updateResult)
                            && service.getWindowController().isAttached()) {
                        AppUtils.updateFloatingNotification(service, service.getString(R.string.ui_overlay_update_failed));
                        return;
                    }
                }

                AppHelpers.cancelPendingUpdate(service);
                LyricsUiUtils.refreshLyrics(service);
                AppUtils.updateFloatingNotification(service, null);
                return;
            }
            if (permissionChanged) {
                AppUtils.updateFloatingNotification(service, null);
            }
        }
    }

    /**
     * Below 1 returns opaque black (-16777216, that is 0xFF000000); above 99 returns opaque white
     * (-1). Otherwise fy = (lstar + 16) / 116; Y uses fy cubed above 8 and the linear branch
     * below, and X and Z use the same fy, so the result is neutral once scaled by whitePoint.
     * Example: lstar 50 gives fy of about 0.569 and Y of about 18.42, a mid gray.
     */
    public static int lstarToArgb(float lstar) {
        if (lstar < 1.0F) {
            return -16777216;
        }
        if (lstar > 99.0F) {
            return -1;
        }
        float fy = (lstar + 16.0F) / 116.0F;
        float yValue = lstar > 8.0F ? fy * fy * fy : lstar / 903.2963F;
        float cube = fy * fy * fy;
        boolean aboveEpsilon = cube > 0.008856452F;
        float xValue = aboveEpsilon ? cube : (fy * 116.0F - 16.0F) / 903.2963F;
        float zValue = !aboveEpsilon ? (fy * 116.0F - 16.0F) / 903.2963F : cube;
        float[] white = FloatingLyricsUtils.whitePoint;
        return androidx.core.graphics.ColorUtils.XYZToColor(xValue * white[0], yValue * white[1], zValue * white[2]);
    }

    /**
     * Caches the intercepted form on the ContinuationImpl: the first call wraps it in a
     * DispatchedContinuation when its context has an interceptor, or uses impl itself, and stores
     * that; later calls return the stored value. Any other continuation is returned unchanged.
     */
    public static Completion intercepted(Completion continuation) {
        ContinuationImpl impl;
        if (continuation instanceof ContinuationImpl) {
            impl = (ContinuationImpl) continuation;
        } else {
            impl = null;
        }
        if (impl != null) {
            continuation = impl.intercepted;
            if (continuation == null) {
                CoroutineContext context = impl.context;
                TaskDispatcher interceptor = (TaskDispatcher) context.get(ContextKey.INTERCEPTOR);
                Completion result;
                if (interceptor != null) {
                    result = new DispatchedContinuation(interceptor, impl);
                } else {
                    result = impl;
                }
                impl.intercepted = result;
                return result;
            }
        }
        return continuation;
    }

    /**
     * With scope enabled, quickControl is refreshed from the op check on API 29 and up, false
     * below; a change also clears visibleWindows and started so the app check restarts. Then scope
     * off or an active selected package builds the no-argument ScopeCheck, while no access, not
     * yet checked, or no selected package among visibleWindows build unsatisfied checks with
     * USAGE_ACCESS_REQUIRED, CHECKING_SELECTED_APPS or WAITING_FOR_SELECTED_APP. scopeState is
     * updated on every call, and the result is true when the check is not satisfied.
     */
    public static final boolean needsPermissionPrompt(FloatingLyricsService service) {
        boolean scopeEnabled = isDisplayScopeEnabled(service);
        Set selectedPackages = EmptySetHolder.INSTANCE;
        if (scopeEnabled) {
            boolean granted;
            if (Build.VERSION.SDK_INT < 29 || AppOpsHelper.checkOp(service.getSystemService(AppOpsManager.class),
                    android.os.Process.myUid(), service.getPackageName()) != 0) {
                granted = false;
            } else {
                granted = true;
            }
            if (granted != service.quickControl) {
                service.quickControl = granted;
                service.visibleWindows = selectedPackages;
                service.started = false;
            }
        }

        boolean enabled = isDisplayScopeEnabled(service);
        boolean usageAccess = service.quickControl;
        boolean checked = service.started;
        Context applicationContext = service.getApplicationContext();
        SharedPreferences prefs = (applicationContext == null ? service : applicationContext)
                .getSharedPreferences("display_scope", 0);
        Set<String> storedPackages = prefs.getStringSet("selectedPackages", selectedPackages);
        if (storedPackages != null) {
            selectedPackages = Iterables.toSet(storedPackages);
        }
        Set currentApps = service.visibleWindows;
        ScopeCheck check;
        if (!enabled) {
            check = new ScopeCheck();
        } else if (!usageAccess) {
            check = new ScopeCheck(false, ScopeState.USAGE_ACCESS_REQUIRED);
        } else if (!checked) {
            check = new ScopeCheck(false, ScopeState.CHECKING_SELECTED_APPS);
        } else {
            boolean selectedAppActive = false;
            for (Object packageName : selectedPackages) {
                if (currentApps.contains((String) packageName)) {
                    selectedAppActive = true;
                    break;
                }
            }
            check = selectedAppActive ? new ScopeCheck() : new ScopeCheck(false, ScopeState.WAITING_FOR_SELECTED_APP);
        }
        service.scopeState = check.state;
        return !check.satisfied;
    }

    public FloatingLyricsUtils(int unused) {}

    /**
     * Rethrows any throwable, checked ones included, without wrapping: the cast to T is erased, so
     * callers write throw sneakyThrow(t) and the declared RuntimeException is never actually
     * returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

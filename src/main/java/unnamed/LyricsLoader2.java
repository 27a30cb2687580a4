/*
 * Produces one lyrics text for an item, either plain text or LRC rebuilt from word-timed lines,
 * and returns null when nothing usable is found. The item's key is looked up in the lyrics index,
 * and keyed items read the files that the matching index entry names. In plain mode, unkeyed items
 * read a named file from a document tree URI stored in SharedPreferences or, if none is stored,
 * from a lyrics folder in app storage. Nonzero kinds wrap the same load in
 * LyricsStorage.runLocked.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the stored lyrics text of a lyrics item for the given mode.
 * Kind 0 loads directly; any other kind runs the kind 0 load through {@link LyricsStorage#runLocked}.
 */
public final class LyricsLoader2 implements LazyValue {

    public final byte kind;
    public final SettingsUi settingsUi;
    public final LyricsItem item;
    public final LyricsMode mode;

    public LyricsLoader2(
        final SettingsUi settingsUi,
        final LyricsItem item,
        final LyricsMode kTypeMode,
        final byte kind
    ) {
        this.kind = kind;
        this.settingsUi = settingsUi;
        this.item = item;
        this.mode = kTypeMode;
    }


    @Override
    public final Object compute() {
        try {
            final byte kind = this.kind;
            final LyricsMode resultSource = this.mode;
            final LyricsItem item = this.item;
            final SettingsUi observer = this.settingsUi;
            switch (kind) {
                case 0: {
                    final String indexKey = item.key;
                    LyricsIndexEntry entry = null;
                    // A null or blank key skips the index read completely and leaves entry null.
                    if (!TextUtils2.isNullOrBlank(indexKey)) {
                        final Iterator iterator = AppUtils.readLyricsIndex(observer).iterator();
                        boolean exists = false;
                        Object iteratedValue = null;
                        // The single entry with this key, or null when there is none or several.
                        while (true) {
                            if (iterator.hasNext()) {
                                final Object entryObject = iterator.next();
                                final LyricsIndexEntry lyricsIndexEntry = (LyricsIndexEntry) entryObject;
                                if (!lyricsIndexEntry.key.equals(indexKey)) {
                                    continue;
                                }
                                // The first match is kept; a second match falls through to the
                                // reset below, so duplicate keys count as no entry.
                                if (exists == false) {
                                    exists = true;
                                    iteratedValue = entryObject;
                                    continue;
                                }
                            } else if (exists) {
                                break;
                            }
                            // Reached both when the index has no match and when a second match
                            // appears. Example: searching "a" in [a, b] yields the first entry,
                            // while [a, b, a] yields null.
                            iteratedValue = null;
                            break;
                        }
                        entry = (LyricsIndexEntry) iteratedValue;
                    }
                    // Ordinal 0 takes the plain-text branch and ordinal 1 the word-by-word branch;
                    // any higher ordinal is reported and returns null.
                    final int ordinal = resultSource.ordinal();
                    String resultValue = null;
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            if (entry != null) {
                                String syncedFileName = entry.wordByWordFile;
                                // A blank file name is turned into null so that blank and missing
                                // names both skip the read.
                                if (TextUtils2.isNullOrBlank(syncedFileName)) {
                                    syncedFileName = null;
                                }
                                if (syncedFileName != null) {
                                    final String wordByWordLyrics = ProfileOpCodes.readLyricsFile(observer, syncedFileName);
                                    if (wordByWordLyrics != null) {
                                        // JSON parsing is tried first. If it yields no lines, the
                                        // same text goes through the other parser, and its lines
                                        // and extras replace the result.
                                        ParsedLyrics lyrics = AppUtils.parseLyricsJson(wordByWordLyrics);
                                        if (lyrics.lines.isEmpty()) {
                                            final ParsedLines parseLyricsObject = UiHelper.parseLyrics(wordByWordLyrics);
                                            lyrics = new ParsedLyrics(parseLyricsObject.lines, parseLyricsObject.extras);
                                        }
                                        Collection lines = lyrics.lines;
                                        // If neither parser finds any lines, resultValue stays
                                        // null.
                                        if (lines.isEmpty()) {
                                            lines = null;
                                        }
                                        if (lines != null) {
                                            final List metadata = lyrics.metadata;
                                            metadata.getClass();
                                            // Lines are sorted with comparator kind 11, and each
                                            // line's words with kind 12, so the output order does
                                            // not follow the file's order.
                                            final Iterable sorted = Iterables.sortedWith(lines, new SortKeyComparator((byte) 11));
                                            final int expectedSize = Iterables.collectionSizeOrDefault(sorted);
                                            final ArrayList collection = new ArrayList(expectedSize);
                                            final Iterator synchronizedLines = sorted.iterator();
                                            while (synchronizedLines.hasNext()) {
                                                final Object element = synchronizedLines.next();
                                                final TimedLine word = (TimedLine) element;
                                                final Iterable words = word.words;
                                                final Iterable words1 = Iterables.sortedWith(words, new SortKeyComparator((byte) 12));
                                                // Words are joined with no separator, then the
                                                // line's start time is prefixed in brackets. For
                                                // example, words "Hel" and "lo" become "[" plus the
                                                // formatted startMs plus "]Hello".
                                                String joinSynced = Iterables.joinToString(words1, "", new Joiner((byte) 0), 30);
                                                joinSynced = "[" + LrcParser.formatTimestamp(word.startMs) + "]" + joinSynced;
                                                collection.add(joinSynced);
                                            }
                                            // The metadata list and the rebuilt lines are combined
                                            // into the returned LRC text.
                                            resultValue = LrcParser.joinLines(metadata, collection);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Unsupported modes are reported, not thrown, so the result is null.
                            ErrorLog.reportUnsupported();
                        }
                    } else {
                        // In plain mode, an item without plain lyrics returns null at once.
                        if (item.hasPlainLyrics) {
                            // A keyed item reads only the plain file named by its single index
                            // entry; with no such entry the result is null.
                            if (!TextUtils2.isNullOrBlank(indexKey)) {
                                if (entry != null) {
                                    String plainFileName = entry.plainFile;
                                    if (TextUtils2.isNullOrBlank(plainFileName)) {
                                        plainFileName = null;
                                    }
                                    if (plainFileName != null) {
                                        resultValue = ProfileOpCodes.readLyricsFile(observer, plainFileName);
                                    }
                                }
                            } else {
                                final String fileName = item.fileName;
                                // A name that fails isSafeName returns null before any storage is
                                // touched.
                                if (!LyricsConfig.isSafeName(fileName)) {
                                    return null;
                                }
                                final Context applicationContext = observer.getApplicationContext();
                                Context whichContext = null;
                                // Falls back to the SettingsUi itself when it has no application
                                // context.
                                if (applicationContext == null) {
                                    whichContext = observer;
                                } else {
                                    whichContext = applicationContext;
                                }
                                // Mode 0 is Context.MODE_PRIVATE.
                                final SharedPreferences sharedPreferences = whichContext.getSharedPreferences("lyrics_storage", 0);
                                sharedPreferences.getClass();
                                final String treeUri = sharedPreferences.getString("lyrics_tree_uri", null);
                                Uri parsedUri = null;
                                // A stored tree URI sends the read to that document tree; with no
                                // stored value, the app's own lyrics folder is used instead.
                                if (treeUri != null) {
                                    parsedUri = Uri.parse(treeUri);
                                    parsedUri.getClass();
                                }
                                if (parsedUri != null) {
                                    final DocumentFile treeRoot = DocumentFile.fromTreeUri(observer, parsedUri);
                                    final DocumentFile lyricsDocument = treeRoot.findFile(fileName);
                                    // A missing document or a null stream leaves resultValue null.
                                    if (lyricsDocument != null) {
                                        final InputStream inputStream = observer.getContentResolver().openInputStream(lyricsDocument.uri);
                                        if (inputStream != null) {
                                            // Text is decoded as UTF-8 through an 8192-character
                                            // buffer.
                                            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, java.nio.charset.StandardCharsets.UTF_8), 8192);
                                            try {
                                                resultValue = LyricsUiHelpers.readText(bufferedReader);
                                            } catch (Throwable thrown) {
                                                try {
                                                    throw thrown;
                                                } finally {
                                                    LyricsUiHelpers.closeWithSuppressed(bufferedReader, thrown);
                                                }
                                            }
                                            bufferedReader.close();
                                        }
                                    }
                                } else {
                                    // External app storage is preferred, with internal files used
                                    // when it is unavailable.
                                    final File externalFilesDir = observer.getExternalFilesDir(null);
                                    final File baseDir;
                                    if (externalFilesDir == null) {
                                        baseDir = observer.getFilesDir();
                                    } else {
                                        baseDir = externalFilesDir;
                                    }
                                    final File lyricsDir = new File(baseDir, "lyrics");
                                    // The folder is created when absent. A missing or non-regular
                                    // file then leaves resultValue null.
                                    if (!lyricsDir.exists()) {
                                        lyricsDir.mkdirs();
                                    }
                                    final File lyricsFile = new File(lyricsDir, fileName);
                                    if (lyricsFile.isFile()) {
                                        resultValue = AppHelpers.readFileText(lyricsFile);
                                    }
                                }
                            }
                        }
                    }
                    return resultValue;
                }
                default: {
                    // Runs a kind 0 copy of this load through LyricsStorage.runLocked and casts
                    // its result to String.
                    return (String) LyricsStorage.runLocked(new LyricsLoader2(observer, item, resultSource, (byte) 0));
                }
            }
        } catch (Throwable th) {
            // Checked exceptions, such as those from opening the stream, leave unwrapped through
            // the generic rethrow.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // Erasure turns the cast to T into a no-op, so a checked throwable can pass out without
        // being declared; the return type exists only so callers can write throw rethrow(th).
        throw (T) thrown;
    }

}

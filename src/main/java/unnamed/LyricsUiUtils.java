/*
 * Static helpers for a floating lyrics overlay service and its settings screen, plus abstract drag
 * and back-gesture callbacks for subclasses to implement. The service helpers read and replace the
 * service's current track, its lyric clock and the runnables on its main-thread handler.
 * updateCurrentTrack applies a new track and starts a lyrics fetch, pausePlayback freezes the
 * clock, and refreshLyrics and rescheduleUpdate re-post the update runnables. The storage helpers
 * find lyric files in a document tree saved in preferences or in the app's own lyrics folder, and
 * merge them with the lyrics index. Other helpers parse a font 'meta' table, route key events,
 * check ranges, and manage queue segments and reusable continuation waiters through Unsafe.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.BackEvent;

import com.fensavio.airlyrics.floating.FloatingLyricsService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import sun.misc.Unsafe;

public abstract class LyricsUiUtils {
    public static MethodCache methodCache;
    /**
     * Records that the reflective onMenuKeyEvent lookup was tried, whether or not it found
     * anything, so dispatchKeyEvent skips the lookup on later calls. menuKeyEventMethod then holds
     * the method found, or null.
     */
    public static boolean menuKeyMethodLookedUp;
    public static Method menuKeyEventMethod;
    /**
     * Same once-only caching for the private Dialog key-listener field, whose result is kept in
     * dialogKeyListenerField (null when the field does not exist).
     */
    public static boolean dialogListenerLookedUp;
    public static Field dialogKeyListenerField;
    /**
     * findSegment returns this object, instead of walking further, when it reads it as a segment's
     * next link.
     */
    public static final ClosedSentinel CLOSED = new ClosedSentinel("CLOSED", (byte) 1);
    public static final MethodCache EMPTY_METHOD_CACHE = new MethodCache((Method) null, (Method) null, (Method) null);
    public static final Object LOCK = new Object();

    /**
     * Freezes playback only when packageName is non-empty, equals the selected package and the
     * stored track's package, and the stored track has a title. In every other case nothing
     * changes.
     */
    public static final void pausePlayback(FloatingLyricsService service, String packageName) {
        LyricDisplayController clock = service.lyricsRenderer;
        if (!TextUtils2.isNullOrEmpty(packageName) && packageName.equals(service.selectedPackage)
                && !TextUtils2.isNullOrEmpty(service.layoutMode.title)
                && service.layoutMode.packageName.equals(packageName)) {
            // The position is the clock's computed position at the clock source's current time
            // plus the per-song lyric offset. A negative offset can push it below zero: a computed
            // 300 ms with an offset of -500 gives -200, which is clamped to 0.
            long position = clock.computePosition(((Number) clock.clockSource.get()).longValue()) + clock.lyricOffsetMs;
            if (position < 0L) {
                position = 0L;
            }
            CurrentTrack track = service.layoutMode;
            // The stored track is replaced, not mutated. The copy keeps package, title, artist,
            // album, duration and updatedAtMs, sets playing to false, and sets the frozen
            // position.
            service.layoutMode = new CurrentTrack(track.packageName, track.title, track.artist, track.album,
                    track.duration, false, position, track.updatedAtMs);
            // The clock is set to paused at the same position, then the text and the overlay are
            // redrawn so the display matches the frozen track.
            clock.setPosition(position, false);
            clock.refreshText();
            FloatingLyricsUtils.refreshFloatingLyrics(service);
        }
    }

    /**
     * Returns lyrics_index.json from the saved tree. It returns null when no tree is saved, the
     * tree can't be opened, the entry is not a regular file, or creation fails. With
     * createIfMissing, a missing file is created as application/json and returned directly,
     * skipping the isFile check.
     */
    public static DocumentFile getLyricsIndex(Context context, boolean createIfMissing) {
        Uri treeUri = getLyricsTreeUri(context);
        DocumentFile folder;
        if (treeUri == null) {
            folder = null;
        } else {
            folder = DocumentFile.fromTreeUri(context, treeUri);
        }
        if (folder != null) {
            DocumentFile file = folder.findFile("lyrics_index.json");
            if (file == null && createIfMissing) {
                Context folderContext = folder.context;
                Uri folderUri = folder.uri;
                Uri created = null;
                try {
                    // Any exception from createDocument leaves created as null, so the caller gets
                    // null instead of an exception.
                    created = DocumentsContract.createDocument(folderContext.getContentResolver(), folderUri,
                            "application/json", "lyrics_index.json");
                } catch (Exception e) {
                    // creation failed; treated as missing
                }
                return created != null ? new DocumentFile(folderContext, created) : null;
            }
            if (file != null && file.isFile()) {
                return file;
            }
        }
        return null;
    }

    /**
     * An explicit dark_mode value in the app_theme preferences wins. Only when that key was never
     * written does the system's night-mode configuration decide.
     */
    public static boolean isDarkMode(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The application context is preferred; if it is null, the context passed in opens the
        // preferences instead.
        SharedPreferences sharedPreferences = (applicationContext == null ? context : applicationContext)
                .getSharedPreferences("app_theme", 0);
        Boolean darkMode;
        if (sharedPreferences.contains("dark_mode")) {
            darkMode = sharedPreferences.getBoolean("dark_mode", false);
        } else {
            darkMode = null;
        }
        if (darkMode != null) {
            return darkMode;
        }
        // 0x30 masks the configuration's night-mode bits, and 32 is the night-yes value, so this
        // is true only when the system is in night mode.
        return (context.getResources().getConfiguration().uiMode & 0x30) == 32;
    }

    /**
     * Builds the list for the settings screen. It includes supported lyric files at the storage
     * root, files in the nested lyrics folder that have an index entry, and index entries whose
     * word-by-word file has no matching item. The result is deduplicated by key and sorted.
     */
    public static List collectLyricsItems(SettingsUi settings) {
        Context context = settings;
        Iterable indexEntries = AppUtils.readLyricsIndex(settings);
        // The map is sized for the number of index entries, but never below a capacity of 16.
        int expected = Iterables.mapCapacity(Iterables.collectionSizeOrDefault(indexEntries));
        int capacity = expected < 16 ? 16 : expected;
        LinkedHashMap entriesByFile = new LinkedHashMap<>(capacity);
        for (Object entry : indexEntries) {
            // Index entries are keyed by the last path segment of their plain file, so folder
            // files are matched by bare name. If two entries share a name, the later one replaces
            // the earlier.
            entriesByFile.put(TextUtils2.substringAfterLast(((LyricsIndexEntry) entry).plainFile, '/'), entry);
        }
        Context applicationContext = settings.getApplicationContext();
        SharedPreferences sharedPreferences = (applicationContext == null ? context : applicationContext)
                .getSharedPreferences("lyrics_storage", 0);
        // The same lyrics_tree_uri preference that getLyricsTreeUri reads chooses between the
        // document-tree branch and the app-folder branch below.
        String treeUriString = sharedPreferences.getString("lyrics_tree_uri", null);
        Uri treeUri;
        if (treeUriString != null) {
            treeUri = Uri.parse(treeUriString);
        } else {
            treeUri = null;
        }
        ArrayList items;
        if (treeUri != null) {
            // Tree branch: the saved tree is the root, and its lyrics child is used only when it
            // is a directory.
            DocumentFile root = DocumentFile.fromTreeUri(settings, treeUri);
            DocumentFile lyricsFolder = root.findFile("lyrics");
            if (lyricsFolder == null || !lyricsFolder.isDirectory()) {
                lyricsFolder = null;
            }
            // Every supported file at the root becomes an item, whether or not the index has an
            // entry for it.
            DocumentFile[] rootFiles = root.listFiles();
            ArrayList rootLyrics = new ArrayList<>();
            for (DocumentFile document : rootFiles) {
                if (document.isFile()) {
                    if (LyricsConfig.isSupportedName(document.getName())) {
                        rootLyrics.add(document);
                    }
                }
            }
            DocumentFile[] folderFiles;
            if (lyricsFolder != null) {
                folderFiles = lyricsFolder.listFiles();
            } else {
                folderFiles = null;
            }
            // A missing folder becomes an empty array, so the loop below needs no null check.
            if (folderFiles == null) {
                folderFiles = new DocumentFile[0];
            }
            ArrayList folderLyrics = new ArrayList<>();
            int folderCount = folderFiles.length;
            for (int fileIndex = 0; fileIndex < folderCount; fileIndex++) {
                DocumentFile document = folderFiles[fileIndex];
                if (document.isFile()) {
                    if (LyricsConfig.isSupportedName(document.getName())) {
                        folderLyrics.add(document);
                    }
                }
            }
            ArrayList indexedFolderLyrics = new ArrayList<>();
            int folderLyricsCount = folderLyrics.size();
            int folderIndex = 0;
            while (true) {
                // A null document name becomes the empty string, which matches only an index entry
                // keyed by an empty name.
                String name = "";
                if (folderIndex >= folderLyricsCount) {
                    break;
                }
                Object document = folderLyrics.get(folderIndex);
                folderIndex++;
                String documentName = ((DocumentFile) document).getName();
                if (documentName != null) {
                    name = documentName;
                }
                // Files inside the lyrics folder are kept only when the index has an entry for
                // their name. Unindexed folder files are dropped, unlike unindexed root files.
                if (entriesByFile.containsKey(name)) {
                    indexedFolderLyrics.add(document);
                }
            }
            ArrayList rootItems = new ArrayList<>(Iterables.collectionSizeOrDefault(rootLyrics));
            int rootCount = rootLyrics.size();
            int rootIndex = 0;
            while (rootIndex < rootCount) {
                Object item = rootLyrics.get(rootIndex);
                rootIndex++;
                DocumentFile document = (DocumentFile) item;
                // Root files are built with no index entry, so their title, artist, album and key
                // come out empty.
                rootItems.add(toLyricsItem(settings, document, null));
            }
            ArrayList folderItems = new ArrayList<>(Iterables.collectionSizeOrDefault(indexedFolderLyrics));
            int indexedCount = indexedFolderLyrics.size();
            int indexedIndex = 0;
            while (indexedIndex < indexedCount) {
                Object item = indexedFolderLyrics.get(indexedIndex);
                indexedIndex++;
                DocumentFile document = (DocumentFile) item;
                String name = document.getName();
                if (name == null) {
                    name = "";
                }
                // The name goes through the same null-to-empty mapping as the filter above, so
                // every file that passed the filter finds its entry here.
                folderItems.add(toLyricsItem(settings, document, (LyricsIndexEntry) entriesByFile.get(name)));
            }
            items = Iterables.plus(rootItems, folderItems);
        } else {
            // App-folder branch: uses the external files directory, or internal files when that
            // returns null. The root is created if absent, but the nested lyrics folder is not
            // created here, unlike getLyricsDir.
            File externalFilesDir = settings.getExternalFilesDir(null);
            File baseDir = externalFilesDir == null ? settings.getFilesDir() : externalFilesDir;
            File lyricsRoot = new File(baseDir, "lyrics");
            if (!lyricsRoot.exists()) {
                lyricsRoot.mkdirs();
            }
            File lyricsFolder = new File(lyricsRoot, "lyrics");
            File[] rootFiles = lyricsRoot.listFiles();
            // listFiles returns null when the path is not a readable directory, so null becomes an
            // empty array.
            if (rootFiles == null) {
                rootFiles = new File[0];
            }
            ArrayList rootLyrics = new ArrayList<>();
            int rootFileCount = rootFiles.length;
            for (int fileIndex = 0; fileIndex < rootFileCount; fileIndex++) {
                File file = rootFiles[fileIndex];
                if (file.isFile()) {
                    if (LyricsConfig.isSupportedName(file.getName())) {
                        rootLyrics.add(file);
                    }
                }
            }
            // The nested folder may not exist yet; its null listing is handled the same way.
            File[] folderFiles = lyricsFolder.listFiles();
            if (folderFiles == null) {
                folderFiles = new File[0];
            }
            ArrayList folderLyrics = new ArrayList<>();
            int folderFileCount = folderFiles.length;
            for (int fileIndex = 0; fileIndex < folderFileCount; fileIndex++) {
                File file = folderFiles[fileIndex];
                if (file.isFile()) {
                    if (LyricsConfig.isSupportedName(file.getName())) {
                        folderLyrics.add(file);
                    }
                }
            }
            ArrayList indexedFolderLyrics = new ArrayList<>();
            int folderLyricsCount = folderLyrics.size();
            int folderIndex = 0;
            while (folderIndex < folderLyricsCount) {
                Object file = folderLyrics.get(folderIndex);
                folderIndex++;
                if (entriesByFile.containsKey(((File) file).getName())) {
                    indexedFolderLyrics.add(file);
                }
            }
            ArrayList rootItems = new ArrayList<>(Iterables.collectionSizeOrDefault(rootLyrics));
            int rootCount = rootLyrics.size();
            int rootIndex = 0;
            while (rootIndex < rootCount) {
                Object item = rootLyrics.get(rootIndex);
                rootIndex++;
                File file = (File) item;
                rootItems.add(fileToLyricsItem(file, null));
            }
            ArrayList folderItems = new ArrayList<>(Iterables.collectionSizeOrDefault(indexedFolderLyrics));
            int indexedCount = indexedFolderLyrics.size();
            int indexedIndex = 0;
            while (indexedIndex < indexedCount) {
                Object item = indexedFolderLyrics.get(indexedIndex);
                indexedIndex++;
                File file = (File) item;
                folderItems.add(fileToLyricsItem(file, (LyricsIndexEntry) entriesByFile.get(file.getName())));
            }
            items = Iterables.plus(rootItems, folderItems);
        }
        // Collects the keys of every found item, so index entries already shown can be skipped.
        // Found items with an empty key add the empty string once.
        LinkedHashSet presentKeys = new LinkedHashSet<>();
        int itemCount = items.size();
        int itemIndex = 0;
        while (itemIndex < itemCount) {
            Object item = items.get(itemIndex);
            itemIndex++;
            presentKeys.add(((LyricsItem) item).key);
        }
        // Index entries with a word-by-word file whose lyrics file was not found
        ArrayList orphanEntries = new ArrayList<>();
        for (Object entry : indexEntries) {
            LyricsIndexEntry indexEntry = (LyricsIndexEntry) entry;
            // An entry qualifies only when it names a word-by-word file and its key is not among
            // the found keys. Because root files contribute an empty key, an entry with an empty
            // key is excluded whenever any root file exists.
            if (!TextUtils2.isNullOrEmpty(indexEntry.wordByWordFile) && !presentKeys.contains(indexEntry.key)) {
                orphanEntries.add(entry);
            }
        }
        ArrayList orphanItems = new ArrayList<>(Iterables.collectionSizeOrDefault(orphanEntries));
        int orphanCount = orphanEntries.size();
        int orphanIndex = 0;
        while (orphanIndex < orphanCount) {
            Object entry = orphanEntries.get(orphanIndex);
            orphanIndex++;
            LyricsIndexEntry indexEntry = (LyricsIndexEntry) entry;
            // Orphan items take the word-by-word file's name and size. Their last two flags are
            // false then true, whereas found files pass true followed by whether their entry has a
            // word-by-word file.
            orphanItems.add(new LyricsItem(TextUtils2.substringAfterLast(indexEntry.wordByWordFile, '/'),
                    indexEntry.updatedAt, ProfileOpCodes.getLyricsFileSize(settings, indexEntry.wordByWordFile),
                    indexEntry.title, indexEntry.artist, indexEntry.album, indexEntry.durationMs, indexEntry.key,
                    indexEntry.plainSource, indexEntry.plainProvider, false, true));
        }
        ArrayList allItems = Iterables.plus(items, orphanItems);
        HashSet seenKeys = new HashSet<>();
        ArrayList uniqueItems = new ArrayList<>();
        int allCount = allItems.size();
        int allIndex = 0;
        while (allIndex < allCount) {
            Object item = allItems.get(allIndex);
            allIndex++;
            LyricsItem lyricsItem = (LyricsItem) item;
            String key = lyricsItem.key;
            // An empty key falls back to "root:" plus the file name, so unindexed files are
            // deduplicated by name instead of collapsing into one empty key. For example, keys ""
            // with names a.lrc and b.lrc become root:a.lrc and root:b.lrc and both stay. Two items
            // sharing key k keep only the first, and found items come before orphans.
            if (TextUtils2.isNullOrEmpty(key)) {
                key = "root:".concat(lyricsItem.fileName);
            }
            if (seenKeys.add(key)) {
                uniqueItems.add(item);
            }
        }
        // The final order comes from SortKeyComparator, not from the order in which files were
        // found.
        return Iterables.sortedWith(uniqueItems, new SortKeyComparator((byte) 1));
    }

    /**
     * Works like getLyricsIndex for the lyrics subdirectory, but always creates it when missing.
     * An existing entry named lyrics that is not a directory gives null.
     */
    public static DocumentFile getLyricsFolder(Context context) {
        Uri treeUri = getLyricsTreeUri(context);
        DocumentFile folder;
        if (treeUri == null) {
            folder = null;
        } else {
            folder = DocumentFile.fromTreeUri(context, treeUri);
        }
        if (folder != null) {
            DocumentFile file = folder.findFile("lyrics");
            if (file == null) {
                Context folderContext = folder.context;
                Uri folderUri = folder.uri;
                Uri created = null;
                try {
                    // Creates the folder with the document-provider directory MIME type. Any
                    // exception is swallowed and gives null.
                    created = DocumentsContract.createDocument(folderContext.getContentResolver(), folderUri,
                            "vnd.android.document/directory", "lyrics");
                } catch (Exception e) {
                    // creation failed; treated as missing
                }
                return created != null ? new DocumentFile(folderContext, created) : null;
            }
            if (file.isDirectory()) {
                return file;
            }
        }
        return null;
    }

    /**
     * The key joins three parts with "|": the package, the text getDurationText returns for the
     * track's lyrics query, and the normalized album. For example, package p, that text d and
     * album "  Greatest   Hits " give "p|d|greatest hits".
     */
    public static final String buildTrackKey(CurrentTrack track) {
        String queryKey = AppHelpers.toLyricsQuery(track).getDurationText();
        String album = track.album;
        Locale locale = Locale.ROOT;
        String normalized = TextUtils2.trim(album).toString().toLowerCase(locale);
        Pattern whitespace = Pattern.compile("\\s+");
        // Runs of whitespace of any kind, including tabs and newlines, collapse to a single space
        // after trimming.
        String collapsed = whitespace.matcher(normalized).replaceAll(" ");
        String packageName = track.packageName;
        return new StringBuilder(packageName).append("|").append(queryKey).append("|").append(collapsed).toString();
    }

    /**
     * Maps a progress fraction over text[start, end) to a code-point position. It records every
     * code-point boundary from start to end and scales progress onto the segments between them. It
     * returns either a fixed position or a segment span with an eased fraction.
     */
    public static final WordByWordHighlightProgress computeInterpolation(String text, int start, int end,
            float progress, int minIndex) {
        Integer[] initial = {start};
        ArrayList boundaryList = new ArrayList<>(Iterables.asList(initial));
        while (start < end) {
            // The position advances by whole code points, so a surrogate pair is never split. The
            // clamp keeps the last boundary at end even if a pair straddles it. Example: "a😀b"
            // from 0 to 4 yields boundaries 0, 1, 3, 4.
            start = Character.charCount(text.codePointAt(start)) + start;
            if (start > end) {
                start = end;
            }
            boundaryList.add(Integer.valueOf(start));
        }
        int size = boundaryList.size();
        int[] boundaries = new int[size];
        int boundaryCount = boundaryList.size();
        int target = 0;
        int source = 0;
        while (source < boundaryCount) {
            Object boundary = boundaryList.get(source);
            source++;
            boundaries[target] = ((Number) boundary).intValue();
            target++;
        }
        int lastIndex = size - 1;
        // An empty range (start >= end) leaves one boundary, so lastIndex is 0 and the result is
        // minIndex alone.
        if (lastIndex <= 0) {
            return new WordByWordHighlightProgress(minIndex, 14);
        }
        // Progress is clamped to 0..1 and scaled by the segment count. With boundaries 0, 1, 3, 4
        // (lastIndex 3) and progress 0.5, total is 1.5, so segment is 1 and local is 0.5.
        float total = AppUtils.coerceInFloat(progress, 0.0F, 1.0F) * lastIndex;
        int segment = AppUtils.coerceInInt((int) (float) Math.floor(total), 0, lastIndex);
        // The reported position never drops below minIndex, even when progress maps to an earlier
        // boundary.
        int current = Math.max(minIndex, boundaries[segment]);
        // Progress of 1 lands on segment == lastIndex, which has no following boundary, so only
        // the end position is returned.
        if (segment == lastIndex) {
            return new WordByWordHighlightProgress(current, 14);
        }
        // The eased value is local squared times (3 - 2·local). At 0.5 this gives 0.5; at 0.25 it
        // gives 0.0625 × 2.5 = 0.15625.
        float local = AppUtils.coerceInFloat(total - segment, 0.0F, 1.0F);
        // smoothstep easing within the current code point
        return new WordByWordHighlightProgress(current, boundaries[segment], boundaries[segment + 1],
                (3.0F - local * 2.0F) * (local * local));
    }

    /**
     * Reads the buffer as an OpenType-style table directory. It skips the 4-byte version, reads
     * the table count, skips 6 bytes, and then walks 16-byte records (tag, checksum, offset,
     * length) looking for the tag marked as 'meta'.
     */
    public static MetadataTable parseMetadataBox(MappedByteBuffer buffer) {
        try {
            // Works on a duplicate, so the caller's position and byte order are not changed, while
            // the content is shared.
            ByteBuffer data = buffer.duplicate();
            data.order(ByteOrder.BIG_ENDIAN);
            ((Buffer) data).position(data.position() + 4);
            int tableCount = data.getShort() & 0xffff;
            // More than 100 tables is rejected as unreadable, which also bounds the record scan.
            if (tableCount > 100) {
                throw new IOException("Cannot read metadata.");
            }
            ((Buffer) data).position(data.position() + 6);
            int entryIndex = 0;
            int tableIndex = 0;
            long metaOffset;
            // metaOffset is -1 when the loop runs out of records without a match; each pass
            // consumes exactly one 16-byte record.
            while (true) {
                if (tableIndex >= tableCount) {
                    metaOffset = -1L;
                    break;
                }
                int tag = data.getInt();
                ((Buffer) data).position(data.position() + 4);
                metaOffset = data.getInt() & 0xffffffffL;
                ((Buffer) data).position(data.position() + 4);
                // 'meta' table tag
                if (1835365473 == tag) {
                    break;
                }
                tableIndex++;
            }
            if (metaOffset != -1L) {
                // Moves to the meta table by a relative skip from the current record position,
                // then skips 12 header bytes to reach the unsigned data-map count.
                int skip = (int) (metaOffset - data.position());
                ((Buffer) data).position(data.position() + skip);
                ((Buffer) data).position(data.position() + 12);
                // The count is read as unsigned 32-bit, so a high-bit value becomes a large
                // positive long instead of a negative number.
                long entryCount = data.getInt() & 0xffffffffL;
                // Each data-map record is a tag, an offset from the meta table start, and a length
                // that is read and discarded.
                while (entryIndex < entryCount) {
                    int tag = data.getInt();
                    long dataOffset = data.getInt() & 0xffffffffL;
                    data.getInt();
                    // 'Emji' or 'emji' data tag
                    if (1164798569 != tag && 1701669481 != tag) {
                        entryIndex++;
                        continue;
                    }
                    ((Buffer) data).position((int) (dataOffset + metaOffset));
                    MetadataTable table = new MetadataTable();
                    // The payload is read as a FlatBuffers-style table in little-endian order. The
                    // order change applies to the duplicate, which the returned table keeps.
                    data.order(ByteOrder.LITTLE_ENDIAN);
                    // The root offset is read at the current position without moving it. The
                    // vtable sits at the root position minus the signed 32-bit value stored there,
                    // and the 16-bit value at the vtable start becomes vtableSize.
                    int rootOffset = data.getInt(data.position());
                    int rootPosition = data.position() + rootOffset;
                    table.buffer = data;
                    table.position = rootPosition;
                    int vtableStart = table.vtableStart = rootPosition - data.getInt(rootPosition);
                    table.vtableSize = ((ByteBuffer) table.buffer).getShort(vtableStart);
                    return table;
                }
            }
            // Reached when no meta table exists, or when the meta table has no data map with
            // either accepted tag.
            throw new IOException("Cannot read metadata.");
        } catch (Throwable thrown) {
            // Every failure, including the IOExceptions above and buffer underflows, is rethrown
            // unchanged through sneakyThrow, so callers see the original exception type although
            // no throws clause is declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Resolves with resolveRefs true, so a reference is followed to its final value. An attribute
     * the theme does not define gives null.
     */
    public static TypedValue resolveAttribute(Resources.Theme theme, int attrResId) {
        TypedValue typedValue = new TypedValue();
        if (theme.resolveAttribute(attrResId, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    public static boolean resolveBooleanAttr(Resources.Theme theme, int attrResId, boolean fallback) {
        TypedValue typedValue = resolveAttribute(theme, attrResId);
        // Only a value with the boolean type code 18 counts, and any non-zero data means true. A
        // missing attribute or any other type yields the fallback.
        if (typedValue != null && typedValue.type == 18) {
            return typedValue.data != 0;
        }
        return fallback;
    }

    public static int resolveColorAttr(Context context, int attrResId, int fallback) {
        TypedValue typedValue = resolveAttribute(context.getTheme(), attrResId);
        // Returns the raw data only when the value's type code is 16. A missing attribute or any
        // other type yields the fallback.
        if (typedValue != null && typedValue.type == 16) {
            return typedValue.data;
        }
        return fallback;
    }

    /**
     * Removing first leaves at most one pending update. The runnable is re-posted one second later
     * only when shouldShowLyrics holds, so calling this while lyrics should be hidden simply stops
     * the cycle.
     */
    public static final void rescheduleUpdate(FloatingLyricsService service) {
        Handler handler = service.mainHandler;
        Runnable updateTask = service.lyricsUpdateReceiver;
        handler.removeCallbacks(updateTask);
        if (shouldShowLyrics(service)) {
            handler.postDelayed(updateTask, 1000L);
        }
    }

    /**
     * Stores surrounding text and selection under the androidx EditorInfoCompat extras keys,
     * creating the extras bundle when it is absent.
     */
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence text, int selStart, int selEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // The text is copied into a new SpannableStringBuilder, so later edits to the caller's
        // text don't change what was stored. Null text is stored as null.
        SpannableStringBuilder copy = text != null ? new SpannableStringBuilder(text) : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                copy);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd);
    }

    /**
     * True only when all of these hold: the service has a window controller and a non-empty
     * selected package, and, if the window is not attached, there is a pending request or lyrics
     * are marked visible, and the quick-control preference says visible.
     */
    public static final boolean shouldShowLyrics(FloatingLyricsService service) {
        if (service.hasWindowController()) {
            if (!service.getWindowController().isAttached()) {
                if (service.pendingRequests.isEmpty() && !service.lyricsVisible) {
                    return false;
                }
                Context applicationContext = service.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext == null ? service : applicationContext)
                        .getSharedPreferences("floating_quick_control", 0);
                // desiredVisible takes precedence over visible when present. If neither key
                // exists, both defaults are false, so the lyrics are treated as hidden.
                if (sharedPreferences.contains("desiredVisible")
                        ? !sharedPreferences.getBoolean("desiredVisible", false)
                        : !sharedPreferences.getBoolean("visible", false)) {
                    return false;
                }
            }
            String selectedPackage = service.selectedPackage;
            if (selectedPackage != null && !TextUtils2.isNullOrEmpty(selectedPackage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one tab button. All selection and click behaviour lives in LyricsTabClickListener,
     * which receives every holder, view and type passed in here.
     */
    public static final TextView createOptionButton(SettingsUi settings, LyricViewHolder lrcHolder,
            Counter selection, LyricViewHolder ttmlHolder, LyricViewHolder wbwHolder, TextView titleView,
            String lyricType, String currentType, ScrollContainer callback, String label, LyricsFormat format) {
        TextView button = new TextView(settings);
        button.setText(label);
        button.setTextSize(14.0F);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        // Gravity 17 is Gravity.CENTER, which centres the label both ways.
        button.setGravity(17);
        button.setMinHeight(settings.dpToPx(48));
        button.setClickable(true);
        button.setFocusable(true);
        // Zero width with weight 1 and wrap-content height lets the buttons share a horizontal
        // LinearLayout equally.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
        button.setOnTouchListener(new TouchScaleListener(0.94F));
        button.setOnClickListener(new LyricsTabClickListener(format, button, lrcHolder, settings, selection,
                ttmlHolder, wbwHolder, titleView, lyricType, currentType, callback));
        return button;
    }

    /**
     * Selected buttons get a primary fill with on-primary text; unselected ones get a transparent
     * fill (color 0) with on-surface text. Each call installs a new GradientDrawable with 16 dp
     * corners.
     */
    public static final void applySelectedStyle(SettingsUi settings, TextView view, boolean selected) {
        view.setSelected(selected);
        view.setTextColor(selected ? UiHelper.getColorScheme(settings).onPrimaryColor
                : UiHelper.getColorScheme(settings).onSurfaceColor);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(settings.dpToPx(16));
        drawable.setColor(selected ? UiHelper.getColorScheme(settings).primaryColor : 0);
        view.setBackground(drawable);
    }

    /**
     * Redraws the current line at once and restarts the renderer tick (while the window is up)
     * and the player poll.
     */
    public static final void refreshLyrics(FloatingLyricsService service) {
        service.lyricsRenderer.refreshText();
        Handler handler = service.mainHandler;
        // The visibility runnable is removed and then posted, so only one run is queued, and it is
        // posted only when isLyricsReady holds.
        handler.removeCallbacks(service.windowVisibilityReceiver);
        if (AppHelpers.isLyricsReady(service)) {
            handler.post(service.windowVisibilityReceiver);
        }
        // Restarts the one-second update cycle, or stops it when lyrics should not be shown.
        rescheduleUpdate(service);
    }

    /**
     * Only stops the pending update; unlike rescheduleUpdate, nothing is re-posted.
     */
    public static final void cancelScheduledUpdate(FloatingLyricsService service) {
        service.mainHandler.removeCallbacks(service.lyricsUpdateReceiver);
    }

    /**
     * Copies touch position, progress and swipe edge into a NavigationEvent, whose constructor
     * takes the swipe edge first and the frame time last.
     */
    public static final NavigationEvent fromBackEvent(BackEvent backEvent) {
        float touchX = backEvent.getTouchX();
        float touchY = backEvent.getTouchY();
        float progress = backEvent.getProgress();
        int swipeEdge = backEvent.getSwipeEdge();
        // BackEvent has a frame time only from API 36, above the API 35 this app is built against,
        // so it is reported as 0.
        long frameTime = 0L;
        return new NavigationEvent(swipeEdge, progress, touchX, touchY, frameTime);
    }

    /**
     * A transform takes precedence over every type check, and its result is appended as a
     * CharSequence.
     */
    public static void appendValue(StringBuilder builder, Object value, ItemMapper transform) throws IOException {
        if (transform != null) {
            ((Appendable) builder).append((CharSequence) transform.map(value));
            return;
        }
        // Null and CharSequence values take this path. A null value makes the StringBuilder append
        // the text "null", a Character is appended as one char, and anything else uses toString().
        if (value == null || value instanceof CharSequence) {
            ((Appendable) builder).append((CharSequence) value);
            return;
        }
        if (value instanceof Character) {
            ((Appendable) builder).append(((Character) value).charValue());
            return;
        }
        ((Appendable) builder).append((CharSequence) value.toString());
    }

    /**
     * Tints the switch's thumb and track from the settings colour scheme, each with a checked
     * colour and a default colour.
     */
    public static final void applySwitchColors(SwitchView switchView, SettingsUi settings) {
        // Checked comes first and the empty state set second, because ColorStateList takes the
        // first matching set and the empty set matches every state.
        int[][] states = {{android.R.attr.state_checked}, new int[0]};
        int[] thumbColors = {UiHelper.getColorScheme(settings).primaryColor,
                UiHelper.getColorScheme(settings).onSurfaceColor};
        switchView.setThumbTintList(new ColorStateList(states, thumbColors));
        int[] trackColors = new int[2];
        int checkedColor = UiHelper.getColorScheme(settings).trackCheckedColor;
        // Track colours keep the scheme's RGB but force alpha 170 when checked and 150 when
        // unchecked. The coerce calls keep both within 0..255.
        trackColors[0] = Color.argb(AppUtils.coerceInInt(170, 0, 255), Color.red(checkedColor),
                Color.green(checkedColor), Color.blue(checkedColor));
        int uncheckedColor = UiHelper.getColorScheme(settings).trackUncheckedColor;
        trackColors[1] = Color.argb(AppUtils.coerceInInt(150, 0, 255), Color.red(uncheckedColor),
                Color.green(uncheckedColor), Color.blue(uncheckedColor));
        switchView.setTrackTintList(new ColorStateList(states, trackColors));
    }

    /**
     * Applies a player update for the selected package. It rejects blank titles, other packages
     * and out-of-order timestamps, then syncs the clock and offset, redraws, and either reuses the
     * pending key or starts a fetch. It returns true when the track was applied.
     */
    public static final boolean updateCurrentTrack(FloatingLyricsService service, CurrentTrack track) {
        LyricDisplayController clock = service.lyricsRenderer;
        boolean titleBlank = TextUtils2.isNullOrEmpty(track.title);
        if (!titleBlank) {
            String packageName = track.packageName;
            boolean samePackage;
            String selectedPackage;
            if (!TextUtils2.isNullOrEmpty(packageName) && (selectedPackage = service.selectedPackage) != null) {
                samePackage = packageName.equals(selectedPackage);
            } else {
                samePackage = false;
            }
            if (samePackage) {
                LongHolder watcher = service.lyricsWatcher;
                long updatedAt = track.updatedAtMs;
                // A zero timestamp skips the staleness check and leaves the last one unchanged.
                if (updatedAt != 0L) {
                    long lastUpdatedAt = watcher.value;
                    // ignore updates older than the last one applied
                    if (lastUpdatedAt != 0L && updatedAt <= lastUpdatedAt) {
                        return false;
                    }
                    watcher.value = updatedAt;
                }
                service.layoutMode = track;
                // Every accepted update cancels a pending hideTask and resets retryIndex to 0.
                service.mainHandler.removeCallbacks(service.hideTask);
                service.retryIndex = 0;
                clock.setPosition(track.positionMs, track.playing);
                // The position is set first, then the offset saved for this song's query is
                // applied to the clock.
                clock.updateOffset(FloatingLyricsUtils.loadSongOffset(service, AppHelpers.toLyricsQuery(track)));
                FloatingLyricsUtils.refreshFloatingLyrics(service);
                String key = buildTrackKey(track);
                // displayState is dropped when isCurrentTrack says it does not belong to this
                // track.
                if (service.displayState != null && !AppHelpers.isCurrentTrack(service, track)) {
                    service.displayState = null;
                }
                String pendingLyrics = service.pendingLyrics;
                // A key equal to pendingLyrics means this track was already requested, so only the
                // text is redrawn and no new fetch starts.
                if (pendingLyrics != null ? key.equals(pendingLyrics) : false) {
                    clock.refreshText();
                    return true;
                }
                // buildTrackKey depends only on the track, so requestKey equals key. Both fields
                // are set before fetchLyrics, so a repeated update for the same track takes the
                // branch above.
                String requestKey = buildTrackKey(track);
                service.pendingLyrics = key;
                service.currentLyrics = requestKey;
                AppHelpers.fetchLyrics(service, track, requestKey);
                return true;
            }
        }
        return false;
    }

    /**
     * Both bounds are inclusive, so a value equal to either bound passes. For example,
     * checkInRange(5, 0, 4, "index") throws "index is out of range of [0, 4] (too high)".
     */
    public static void checkInRange(int value, int minInclusive, int maxInclusive, String valueName) {
        if (value < minInclusive) {
            Locale locale = Locale.US;
            String message = new StringBuilder(valueName).append(" is out of range of [").append(minInclusive)
                    .append(", ").append(maxInclusive).append("] (too low)").toString();
            throw new IllegalArgumentException(message);
        }
        if (value > maxInclusive) {
            Locale locale = Locale.US;
            String message = new StringBuilder(valueName).append(" is out of range of [").append(minInclusive)
                    .append(", ").append(maxInclusive).append("] (too high)").toString();
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Bounds are checked before order. A fromIndex of -1 throws IndexOutOfBoundsException even
     * when the pair is also reversed, while a reversed pair inside the bounds goes to
     * ErrorLog.fail. Equal indexes form an empty range and pass.
     */
    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex <= toIndex) {
            return;
        }
        ErrorLog.fail(CommonUtils.concatStringIntStringInt("fromIndex: ", fromIndex, " > toIndex: ", toIndex));
    }

    /**
     * The identity check returns 0 first, so two nulls compare equal. A null first argument
     * against a non-null second one throws NullPointerException from compareTo.
     */
    public static int compareValues(Comparable comparable, Comparable comparable2) {
        if (comparable == comparable2) {
            return 0;
        }
        return comparable.compareTo(comparable2);
    }

    /**
     * toIndex may equal size, because it is an exclusive end.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Routes a key event the way the framework does for activities and dialogs. From API 28 the
     * handler alone decides. Below that, an Activity, a Dialog and any other callback each have
     * their own path. A null handler always returns false.
     */
    public static boolean dispatchKeyEvent(KeyEventHandler handler, View view, Window.Callback callback,
            KeyEvent event) {
        boolean handled = false;
        if (handler != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                return handler.onKeyEvent(event);
            }
            boolean isActivity = callback instanceof Activity;
            KeyEvent.DispatcherState noState = null;
            boolean result = true;
            if (isActivity) {
                Activity activity = (Activity) callback;
                activity.onUserInteraction();
                Window window = activity.getWindow();
                // Only with FEATURE_ACTION_BAR (8) on the window and KEYCODE_MENU (82) is the
                // action bar offered the event first.
                if (window.hasFeature(8)) {
                    ActionBar actionBar = activity.getActionBar();
                    if (event.getKeyCode() == 82 && actionBar != null) {
                        // The lookup result, including failure, is cached in static fields, so
                        // reflection runs once and a missing method is never looked up again.
                        if (!LyricsUiUtils.menuKeyMethodLookedUp) {
                            try {
                                LyricsUiUtils.menuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent",
                                        KeyEvent.class);
                            } catch (NoSuchMethodException e) {
                                // method not available on this action bar
                            }
                            LyricsUiUtils.menuKeyMethodLookedUp = true;
                        }
                        Method method = LyricsUiUtils.menuKeyEventMethod;
                        if (method != null) {
                            try {
                                Object value = method.invoke(actionBar, event);
                                if (value != null) {
                                    // Only an actual true return marks the event handled. A null
                                    // return or a reflection exception falls through to normal
                                    // dispatch.
                                    handled = (Boolean) value;
                                }
                            } catch (IllegalAccessException | InvocationTargetException e) {
                                // treated as not handled
                            }
                        }
                        if (handled) {
                            return result;
                        }
                    }
                }
                // Dispatch goes to the window, then the decor view through CompatViews, then
                // KeyEvent.dispatch with the activity as receiver. result starts true, so handling
                // at an earlier step reports true.
                if (!window.superDispatchKeyEvent(event)) {
                    View decorView = window.getDecorView();
                    if (!CompatViews.dispatchToView(decorView, event)) {
                        result = event.dispatch(activity,
                                decorView != null ? decorView.getKeyDispatcherState() : noState, activity);
                    }
                }
                return result;
            }
            if (callback instanceof Dialog) {
                Dialog dialog = (Dialog) callback;
                if (!dialogListenerLookedUp) {
                    // The dialog's private key listener is read through reflection. If the field
                    // is absent or unreadable, the listener counts as null and the event goes
                    // straight to the window.
                    try {
                        (LyricsUiUtils.dialogKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener"))
                                .setAccessible(true);
                    } catch (NoSuchFieldException e) {
                        // field not available on this platform
                    }
                    dialogListenerLookedUp = true;
                }
                Field listenerField = LyricsUiUtils.dialogKeyListenerField;
                DialogInterface.OnKeyListener listener;
                if (listenerField != null) {
                    try {
                        listener = (DialogInterface.OnKeyListener) listenerField.get(dialog);
                    } catch (IllegalAccessException e) {
                        listener = null;
                    }
                } else {
                    listener = null;
                }
                // A listener that returns true ends dispatch, and result stays true.
                if (listener == null || !listener.onKey(dialog, event.getKeyCode(), event)) {
                    Window window = dialog.getWindow();
                    if (!window.superDispatchKeyEvent(event)) {
                        View decorView = window.getDecorView();
                        if (!CompatViews.dispatchToView(decorView, event)) {
                            result = event.dispatch(dialog,
                                    decorView != null ? decorView.getKeyDispatcherState() : noState, dialog);
                        }
                    }
                }
                return result;
            }
            // For any other callback the view is tried first; the handler is asked only when the
            // view is null or declines.
            if (view != null && CompatViews.dispatchToView(view, event) || handler.onKeyEvent(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an item for a document. The timestamp is the provider's last_modified column, else
     * the entry's updatedAt, else 0. Text fields default to empty, and without an entry
     * plainSource is "legacy" and plainProvider is "local".
     */
    public static LyricsItem toLyricsItem(SettingsUi settings, DocumentFile document, LyricsIndexEntry entry) {
        String name = document.getName();
        String fileName = name == null ? "" : name;
        Context context = document.context;
        Uri uri = document.uri;
        long zero = 0L;
        long lastModified = Coroutines.queryLong(context, uri, "last_modified", 0L);
        Long modified = lastModified;
        String entryKey = null;
        // A last_modified of zero or less, including the 0 default when the query finds nothing,
        // counts as unknown.
        if (lastModified <= 0L) {
            modified = null;
        }
        long updatedAt;
        if (modified == null) {
            if (entry != null) {
                modified = entry.updatedAt;
            } else {
                modified = null;
            }
            if (modified == null) {
                updatedAt = 0L;
            } else {
                updatedAt = modified;
            }
        } else {
            updatedAt = modified;
        }
        long size = ProfileOpCodes.getLyricsSize(settings, document);
        String title;
        if (entry != null) {
            title = entry.title;
        } else {
            title = null;
        }
        if (title == null) {
            title = "";
        }
        String artist;
        if (entry != null) {
            artist = entry.artist;
        } else {
            artist = null;
        }
        if (artist == null) {
            artist = "";
        }
        String album;
        if (entry != null) {
            album = entry.album;
        } else {
            album = null;
        }
        if (album == null) {
            album = "";
        }
        long durationMs = entry != null ? entry.durationMs : zero;
        if (entry != null) {
            entryKey = entry.key;
        }
        String key = entryKey == null ? "" : entryKey;
        // With an entry, its plainSource is used as is even when null, whereas a null
        // plainProvider is replaced by "local".
        String plainSource = entry != null ? entry.plainSource : "legacy";
        String plainProvider;
        if (entry == null || (plainProvider = entry.plainProvider) == null) {
            plainProvider = "local";
        }
        boolean hasWordByWord = entry != null && !TextUtils2.isNullOrEmpty(entry.wordByWordFile);
        return new LyricsItem(fileName, updatedAt, size, title, artist, album, durationMs, key, plainSource,
                plainProvider, true, hasWordByWord);
    }

    /**
     * The base is the external app files directory, or the internal files directory when external
     * returns null, with "lyrics" appended. The folder is created when absent.
     */
    public static File getLyricsRootDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        File baseDir = externalFilesDir == null ? context.getFilesDir() : externalFilesDir;
        File lyricsRoot = new File(baseDir, "lyrics");
        if (!lyricsRoot.exists()) {
            lyricsRoot.mkdirs();
        }
        return lyricsRoot;
    }

    /**
     * The nested folder is base/lyrics/lyrics, the same path collectLyricsItems scans in its
     * app-folder branch.
     */
    public static File getLyricsDir(Context context) {
        File lyricsDir = new File(getLyricsRootDir(context), "lyrics");
        if (!lyricsDir.exists()) {
            lyricsDir.mkdirs();
        }
        return lyricsDir;
    }

    /**
     * File-based counterpart of toLyricsItem, with the same fallbacks, using the file's own name,
     * timestamp and length.
     */
    public static LyricsItem fileToLyricsItem(File file, LyricsIndexEntry entry) {
        String name = file.getName();
        // File.lastModified returns 0 when the time is unknown, which falls back to the entry's
        // updatedAt.
        long lastModified = file.lastModified();
        Long modified = lastModified;
        long durationMs = 0L;
        String entryKey = null;
        if (lastModified <= 0L) {
            modified = null;
        }
        long updatedAt;
        if (modified != null) {
            updatedAt = modified;
        } else {
            Long entryUpdatedAt;
            if (entry != null) {
                entryUpdatedAt = entry.updatedAt;
            } else {
                entryUpdatedAt = null;
            }
            updatedAt = entryUpdatedAt != null ? entryUpdatedAt.longValue() : 0L;
        }
        long length = file.length();
        String title;
        if (entry != null) {
            title = entry.title;
        } else {
            title = null;
        }
        String key = "";
        if (title == null) {
            title = "";
        }
        String artist;
        if (entry != null) {
            artist = entry.artist;
        } else {
            artist = null;
        }
        if (artist == null) {
            artist = "";
        }
        String album;
        if (entry != null) {
            album = entry.album;
        } else {
            album = null;
        }
        if (album == null) {
            album = "";
        }
        if (entry != null) {
            durationMs = entry.durationMs;
        }
        if (entry != null) {
            entryKey = entry.key;
        }
        if (entryKey != null) {
            key = entryKey;
        }
        String plainSource = entry != null ? entry.plainSource : "legacy";
        String plainProvider;
        if (entry == null || (plainProvider = entry.plainProvider) == null) {
            plainProvider = "local";
        }
        boolean hasWordByWord;
        if (entry != null) {
            hasWordByWord = !TextUtils2.isNullOrEmpty(entry.wordByWordFile);
        } else {
            hasWordByWord = false;
        }
        return new LyricsItem(name, updatedAt, length, title, artist, album, durationMs, key, plainSource,
                plainProvider, true, hasWordByWord);
    }

    /**
     * Walks the segment list from start to the first segment whose id is at least id and that is
     * not removed. Where the list ends, it appends new segments from SegmentFactory. It returns
     * CLOSED if a next link holds that sentinel.
     */
    public static final Object findSegment(long id, QueueSegment start) {
        QueueSegment current = start;
        SegmentFactory factory = SegmentFactory.INSTANCE;
        while (true) {
            QueueSegment segment = current;
            while (true) {
                long segmentId = segment.id;
                if (segmentId >= id && !segment.isRemoved()) {
                    return segment;
                }
                // next is read with a volatile read at NEXT_OFFSET, so links published by other
                // threads are seen.
                Object next = UnsafeAccess.UNSAFE.getObjectVolatile(segment, QueueSegment.NEXT_OFFSET);
                ClosedSentinel closed = LyricsUiUtils.CLOSED;
                if (next == closed) {
                    return closed;
                }
                current = (QueueSegment) next;
                if (current != null) {
                    break;
                }
                // The new segment's id is one past the current one, so ids stay consecutive.
                // Looking for id 5 from a tail with id 3 creates 4, then 5.
                QueueSegment created = (QueueSegment) factory.create(segmentId + 1L, segment);
                Unsafe unsafe;
                long nextOffset;
                // append the new segment unless another thread linked one first
                do {
                    unsafe = UnsafeAccess.UNSAFE;
                    nextOffset = QueueSegment.NEXT_OFFSET;
                    // The CAS from null installs the segment only while next is still empty. If
                    // the current segment was marked removed meanwhile, remove() is called on it
                    // now that it has a successor.
                    if (unsafe.compareAndSwapObject(segment, nextOffset, null, created)) {
                        if (segment.isRemoved()) {
                            segment.remove();
                        }
                        // On success the walk continues from the new segment. If the CAS fails and
                        // another thread's link has appeared, the loop ends, the created segment
                        // is discarded, and the next pass follows that link.
                        segment = created;
                        break;
                    }
                } while (unsafe.getObjectVolatile(segment, nextOffset) == null);
            }
        }
    }

    /**
     * Matches the stored accent key against ThemeOption.ALL_OPTIONS in order and returns the first
     * match. A missing key or an unknown value gives ThemeOption.DEFAULT.
     */
    public static ThemeOption getAccentTheme(Context context) {
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                .getSharedPreferences("app_theme", 0);
        Object found = null;
        String accent = sharedPreferences.getString("accent", null);
        Iterator iterator = ThemeOption.ALL_OPTIONS.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object option = iterator.next();
            if (((ThemeOption) option).key.equals(accent)) {
                found = option;
                break;
            }
        }
        ThemeOption theme = (ThemeOption) found;
        if (theme == null) {
            return ThemeOption.DEFAULT;
        }
        return theme;
    }

    /**
     * Example: title Song with artist Band gives "Song - Band"; a null or empty artist gives the
     * bare title.
     */
    public static final String formatTrackTitle(CurrentTrack track) {
        String title = track.title;
        String artist = track.artist;
        if (TextUtils2.isNullOrEmpty(artist)) {
            return title;
        }
        return title + " - " + artist;
    }

    /**
     * Returns null when lyrics_storage has no lyrics_tree_uri value; otherwise it parses the
     * stored string.
     */
    public static Uri getLyricsTreeUri(Context context) {
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                .getSharedPreferences("lyrics_storage", 0);
        String treeUri = sharedPreferences.getString("lyrics_tree_uri", null);
        if (treeUri != null) {
            return Uri.parse(treeUri);
        }
        return null;
    }

    /**
     * Hands out a waiter for completion. Only a DispatchedContinuation can have its cached
     * PendingContinuation reused; any other completion always gets a fresh one built with mode 1.
     * A claimed waiter that cannot be reused, and a slot that held no waiter, both lead to a fresh
     * one built with mode 2.
     */
    public static final PendingContinuation acquireWaiter(Completion completion) {
        if (!(completion instanceof DispatchedContinuation)) {
            return new PendingContinuation(completion, 1);
        }
        DispatchedContinuation continuation = (DispatchedContinuation) completion;
        ClosedSentinel claimedMarker = AppUtils.reusableClaimedMarker;
        long reusableOffset = DispatchedContinuation.reusableFieldOffset;
        Unsafe unsafe;
        PendingContinuation reused;
        PendingContinuation claimed;
        // Claim loop on the continuation's reusable slot. Null has the claimed marker stored and
        // means there is no cached waiter. A PendingContinuation is swapped for the marker by CAS
        // and taken. The marker or a Throwable makes the loop read the slot again, and any other
        // value is logged and null returned.
        claim: while (true) {
            unsafe = UnsafeAccess.UNSAFE;
            Object state = unsafe.getObjectVolatile(continuation, reusableOffset);
            reused = null;
            if (state == null) {
                unsafe.putObjectVolatile(continuation, reusableOffset, claimedMarker);
                claimed = null;
                break;
            }
            if (state instanceof PendingContinuation) {
                do {
                    unsafe = UnsafeAccess.UNSAFE;
                    if (unsafe.compareAndSwapObject(continuation, DispatchedContinuation.reusableFieldOffset, state,
                            claimedMarker)) {
                        claimed = (PendingContinuation) state;
                        break claim;
                    }
                } while (unsafe.getObjectVolatile(continuation, reusableOffset) == state);
                continue;
            }
            if (state != claimedMarker && !(state instanceof Throwable)) {
                ErrorLog.failWithValue(state, "Inconsistent state ");
                return null;
            }
        }
        if (claimed != null) {
            long stateOffset = PendingContinuation.STATE_OFFSET;
            Object waiterState = unsafe.getObjectVolatile(claimed, stateOffset);
            // A waiter whose state is a CancelState with a cause is detached instead of reused, so
            // a new one is built below.
            if (waiterState instanceof CancelState && ((CancelState) waiterState).cause != null) {
                claimed.detach();
            } else {
                // reset the decision bits and mark the continuation active again
                unsafe.putIntVolatile(claimed, PendingContinuation.DECISION_OFFSET, 536870911);
                unsafe.putObjectVolatile(claimed, stateOffset, ActiveState.INSTANCE);
                reused = claimed;
            }
            if (reused != null) {
                return reused;
            }
        }
        return new PendingContinuation(completion, 2);
    }

    /**
     * Returns the nested bundle stored under key. When none is there, the message goes to
     * ErrorLog.fail, and null is returned if that call comes back.
     */
    public static final Bundle getRequiredBundle(Bundle bundle, String key) {
        Bundle savedBundle = bundle.getBundle(key);
        if (savedBundle != null) {
            return savedBundle;
        }
        ErrorLog.fail(CommonUtils.concatThreeStrings("No valid saved state was found for the key '", key,
                "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
        return null;
    }

    public abstract ViewPropertyAnimator createAnimator(View view, int i);

    public int getOrientation() {
        return 0;
    }

    public void onViewCaptured(View capturedChild, int activePointerId) {}

    public abstract void onDragStateChanged(int i);

    public abstract void onPositionChanged(View view, int i, int i2);

    public abstract void onViewReleased(View view, float f, float f2);

    public void onBackProgressed(BackProgress backEvent, float offset) {
        MaterialButtonView view = (MaterialButtonView) (Object) backEvent;
        throw null;
    }

    public abstract boolean tryCaptureView(View view, int i);

    public abstract int clampViewPositionHorizontal(View view, int i);

    /**
     * By default the child's current top is returned, so vertical drags leave it in place unless a
     * subclass overrides this.
     */
    public int clampViewPositionVertical(View child, int top) {
        return child.getTop();
    }

    public abstract int getViewHorizontalDragRange(View view, ViewGroup.MarginLayoutParams marginLayoutParams);

    public float getSwipeProgress(BackProgress backEvent) {
        MaterialButtonView view = (MaterialButtonView) (Object) backEvent;
        throw null;
    }

    public abstract int getOrderedChildCount();

    public int getViewDragRange(View view) {
        return 0;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable is thrown
        // as is. The RuntimeException return type lets callers write throw sneakyThrow(...), so
        // the compiler sees the branch end.
        throw (T) thrown;
    }
}

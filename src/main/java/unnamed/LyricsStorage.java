package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The local lyrics store: plain (.lrc) and word-by-word (.karaoke.json) files in the lyrics folder
 * (the chosen document tree, else the app's own storage), listed in lyrics_index.json. Every read
 * and write that must see a consistent index runs under LOCK; generation counts the changes so
 * the screens know when to reload their lists.
 */
public final class LyricsStorage {
    public static final LyricsStorage INSTANCE = new LyricsStorage();
    /** Guards the index and the lyrics files against concurrent read-modify-write. */
    public static final Object LOCK = new Object();
    /** Bumped after every change of the stored lyrics. */
    public static final AtomicLong generation = new AtomicLong();

    private LyricsStorage() {
    }

    /** Runs task under LOCK and returns its result. */
    public static Object runLocked(LazyValue task) {
        synchronized (LOCK) {
            return task.compute();
        }
    }

    /** Records a change of the stored lyrics. */
    public static void notifyChanged() {
        generation.incrementAndGet();
    }

    /**
     * The saved plain lyrics of a song: its index entry when it has a plain file, else a file in
     * the older unindexed layout (source "legacy"), else null.
     */
    public static LocalPlainLyricsInfo findLocalPlainLyrics(Context context, String title, String artist, long durationMs) {
        return (LocalPlainLyricsInfo) runLocked(new LocalLyricsLoader(context, title, artist, durationMs));
    }

    /** True when the song's index entry names a word-by-word file that is present. */
    public static boolean hasWordByWordLyrics(Context context, String title, String artist, long durationMs) {
        synchronized (LOCK) {
            LyricsIndexEntry entry = AppUtils.findMatchingLyrics(context, title, artist, durationMs);
            if (entry == null || entry.wordByWordFile.trim().isEmpty()) {
                return false;
            }
            return ProfileOpCodes.isLyricsPresent(context, entry.wordByWordFile);
        }
    }

    /** The text of the song's saved plain lyrics, or null when there are none. */
    public static String readLocalLyrics(Context context, String title, String artist, long durationMs) {
        synchronized (LOCK) {
            LocalPlainLyricsInfo info = findLocalPlainLyrics(context, title, artist, durationMs);
            if (info == null) {
                return null;
            }
            if ("legacy".equals(info.plainSource)) {
                return ProfileOpCodes.readLyrics(context, title, artist, durationMs);
            }
            return ProfileOpCodes.readLyricsFile(context, info.plainFileName);
        }
    }

    /**
     * The folder shown to the user: the path of the chosen document tree ("primary" volume as
     * /storage/emulated/0), or the app's own lyrics folder.
     */
    public static String getLyricsFolderPath(Context context) {
        Uri treeUri = LyricsUiUtils.getLyricsTreeUri(context);
        if (treeUri == null) {
            return LyricsUiUtils.getLyricsRootDir(context).getAbsolutePath();
        }
        String documentId;
        try {
            documentId = DocumentsContract.getTreeDocumentId(treeUri);
        } catch (IllegalArgumentException e) {
            return treeUri.toString();
        }
        int colon = documentId.indexOf(':');
        String volume = colon < 0 ? documentId : documentId.substring(0, colon);
        String path = colon < 0 ? "" : documentId.substring(colon + 1);
        String root = "primary".equalsIgnoreCase(volume) ? "/storage/emulated/0" : "/storage/" + volume;
        return path.isEmpty() ? root : root + "/" + path;
    }

    /**
     * Imports the LRC file at uri as the song's plain lyrics ("manual_import"). The text must pass
     * the LRC check; word-by-word lyrics of the song block the import (ImportTask).
     */
    public static ParseResult importPlainLyrics(Context context, Uri uri, String title, String artist, long durationMs, String album, boolean overwrite) {
        Coroutines read = ProfileOpCodes.readTextFile(context, uri);
        if (read == TextReadError.TOO_LARGE) {
            return SortOrderMarker.tooLarge;
        }
        if (!(read instanceof SuccessResult2)) {
            return SortOrderMarker.unreadable;
        }
        String text = ((SuccessResult2) read).text;
        StorageValidationResult2 validation = AppUtils.parseLyrics(text);
        if (!validation.isValid) {
            return new InvalidFormat(validation.invalidLineNumbers);
        }
        Object outcome;
        synchronized (LOCK) {
            outcome = new ImportTask(context, title, artist, durationMs, text, album, overwrite).compute();
        }
        if (outcome == Saved.INSTANCE) {
            notifyChanged();
        }
        return (ParseResult) outcome;
    }

    /**
     * Saves word-by-word lyrics: the .karaoke.json file, a plain LRC made from it
     * ("karaoke_fallback") unless the song has real plain lyrics, then the index entry. A failed
     * step rolls back what was written; when the rollback fails too the result is a
     * RollbackFailure naming the failed step and the rollback steps that failed.
     */
    public static ParseResult saveWordByWord(WordByWordSaveRequest request) {
        Context context = request.context;
        String title = request.title;
        String artist = request.artist;
        long durationMs = request.durationMs;
        synchronized (LOCK) {
            IndexSnapshot snapshot = AppUtils.readLyricsBytes(context);
            if (snapshot instanceof UnreadableIndex) {
                return SortOrderMarker.storageFailed;
            }
            LyricsIndexEntry existing = AppUtils.findMatchingLyrics(context, title, artist, durationMs);
            SongIdentity song = new SongIdentity(title, artist, request.album, durationMs);
            String key = song.getDurationText();
            boolean keepPlain = existing != null && !existing.plainFile.trim().isEmpty()
                    && !"karaoke_fallback".equals(existing.plainSource);
            String wordByWordName = LyricsConfig.buildWordByWordFileName(title, artist, durationMs);
            String plainName = keepPlain ? LyricsConfig.sanitizeName(existing.plainFile) : LyricsConfig.buildFileName(title, artist, durationMs);
            FileSnapshot wordByWordBackup = backup(context, wordByWordName);
            FileSnapshot plainBackup = keepPlain ? EmptyHolder.INSTANCE : backup(context, plainName);
            if (wordByWordBackup == null || plainBackup == null) {
                return SortOrderMarker.saveFailed;
            }
            String json = AppUtils.serializeLyrics(request.lines, request.document.extras);
            FailureStep failed = null;
            if (!ProfileOpCodes.writeLyrics(context, wordByWordName, json)) {
                failed = FailureStep.WRITE_WORD_BY_WORD_FILE;
            } else if (!keepPlain && !ProfileOpCodes.writeLyrics(context, plainName, request.document.text)) {
                failed = FailureStep.WRITE_PLAIN_FILE;
            } else {
                ArrayList entries = new ArrayList<>();
                for (Object item : AppUtils.readLyricsIndex(context)) {
                    LyricsIndexEntry entry = (LyricsIndexEntry) item;
                    // One entry per song: the old entry of this song is replaced.
                    if (!UiHelper.toSnapshot(entry).matchesIdentity(song) && !entry.key.equals(key)) {
                        entries.add(entry);
                    }
                }
                long now = System.currentTimeMillis();
                entries.add(new LyricsIndexEntry(key, title.trim(), artist.trim(), request.album.trim(), durationMs,
                        LyricsConfig.filePathFor(plainName), LyricsConfig.filePathFor(wordByWordName),
                        keepPlain ? existing.plainSource : "karaoke_fallback",
                        keepPlain ? existing.plainProvider : "local",
                        "local", existing != null ? existing.createdAt : now, now));
                if (!AppUtils.saveLyricsIndexList(context, entries)) {
                    failed = FailureStep.WRITE_INDEX;
                }
            }
            if (failed == null) {
                return Saved.INSTANCE;
            }
            // Newest write first: the index, the plain file, then the word-by-word file.
            ArrayList failedSteps = new ArrayList<>();
            if (failed == FailureStep.WRITE_INDEX && !AppUtils.saveLyricsIndex(context, snapshot)) {
                failedSteps.add(FailureStep.RESTORE_INDEX);
            }
            if (!keepPlain && failed != FailureStep.WRITE_WORD_BY_WORD_FILE && !restore(context, plainName, plainBackup)) {
                failedSteps.add(FailureStep.RESTORE_PLAIN_FILE);
            }
            if (!restore(context, wordByWordName, wordByWordBackup)) {
                failedSteps.add(FailureStep.RESTORE_WORD_BY_WORD_FILE);
            }
            return failedSteps.isEmpty() ? SortOrderMarker.saveFailed : new RollbackFailure(failed, failedSteps);
        }
    }

    /** The current state of a file before it is overwritten, or null when it cannot be read. */
    private static FileSnapshot backup(Context context, String fileName) {
        if (!ProfileOpCodes.isLyricsPresent(context, fileName)) {
            return EmptyHolder.INSTANCE;
        }
        String content = ProfileOpCodes.readLyricsFile(context, fileName);
        return content == null ? null : new PresentFileContent(fileName, content);
    }

    /** Puts a file back as backup recorded it: the old text, or no file at all. */
    private static boolean restore(Context context, String fileName, FileSnapshot backup) {
        if (backup instanceof PresentFileContent) {
            return ProfileOpCodes.writeLyrics(context, fileName, ((PresentFileContent) backup).content);
        }
        return !ProfileOpCodes.isLyricsPresent(context, fileName) || deleteStoredFile(context, fileName);
    }

    /**
     * Deletes a file of the lyrics folder by its last path segment, through the document tree
     * when one is chosen. A file that is already gone counts as deleted.
     */
    public static boolean deleteStoredFile(Context context, String path) {
        String fileName = LyricsConfig.sanitizeName(path);
        if (LyricsUiUtils.getLyricsTreeUri(context) != null) {
            DocumentFile folder = LyricsUiUtils.getLyricsFolder(context);
            if (folder == null) {
                return false;
            }
            DocumentFile document = folder.findFile(fileName);
            return document == null || document.delete();
        }
        File file = new File(LyricsUiUtils.getLyricsDir(context), fileName);
        return !file.exists() || file.delete();
    }
}

/*
 * Looks the song up in the lyrics index by title, artist and duration, then picks from the mode
 * which stored files to delete. After deleting them it rewrites the index and calls
 * LyricsStorage.notifyChanged. A song with no index entry falls back to a file name built by
 * LyricsConfig.buildFileName.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Removes the saved lyrics of one song, run under LyricsStorage.LOCK: the plain file (PLAIN), the
 * word-by-word file together with a plain file generated from it (WORD_BY_WORD), or both (ALL).
 * The index entry keeps what is left and is dropped when nothing is. Returns whether anything was
 * removed.
 */
public final class DeleteLyricsTask implements LazyValue {
    public final Context context;
    public final String title;
    public final String artist;
    public final long durationMs;
    public final LyricsImportMode mode;

    public DeleteLyricsTask(Context context, String title, String artist, long durationMs, LyricsImportMode mode) {
        this.context = context;
        this.title = title;
        this.artist = artist;
        this.durationMs = durationMs;
        this.mode = mode;
    }

    @Override
    public final Object compute() {
        Context context = this.context;
        LyricsImportMode mode = this.mode;
        LyricsIndexEntry entry = AppUtils.findMatchingLyrics(context, this.title, this.artist, this.durationMs);
        if (entry == null) {
            // Unindexed plain lyrics of the older layout can only go as plain lyrics.
            if (mode == LyricsImportMode.WORD_BY_WORD
                    || ProfileOpCodes.readLyrics(context, this.title, this.artist, this.durationMs) == null) {
                return false;
            }
            boolean removed = ProfileOpCodes.deleteLyrics(context, LyricsConfig.buildFileName(this.title, this.artist, this.durationMs));
            if (removed) {
                LyricsStorage.notifyChanged();
            }
            return removed;
        }
        boolean hasPlain = !entry.plainFile.trim().isEmpty();
        boolean hasWordByWord = !entry.wordByWordFile.trim().isEmpty();
        // Example: mode WORD_BY_WORD on an entry with both files and plainSource karaoke_fallback
        // removes both files. With any other plainSource only the word-by-word file goes and the
        // plain one stays.
        boolean removeWordByWord = mode != LyricsImportMode.PLAIN && hasWordByWord;
        boolean removePlain = hasPlain && (mode != LyricsImportMode.WORD_BY_WORD
                || (removeWordByWord && "karaoke_fallback".equals(entry.plainSource)));
        // Nothing of the requested kind is stored, for example PLAIN on an entry with only a
        // word-by-word file: report false and leave the index untouched.
        if (!removePlain && !removeWordByWord) {
            return false;
        }
        // The plain file is deleted first, and any failed delete returns false before the index is
        // rewritten.
        if (removePlain && !LyricsStorage.deleteStoredFile(context, entry.plainFile)) {
            return false;
        }
        if (removeWordByWord && !LyricsStorage.deleteStoredFile(context, entry.wordByWordFile)) {
            return false;
        }
        // Every entry with this key is dropped and the updated entry is appended, so it moves to
        // the end of the list.
        ArrayList remaining = new ArrayList<>();
        for (Object item : AppUtils.readLyricsIndex(context)) {
            if (!((LyricsIndexEntry) item).key.equals(entry.key)) {
                remaining.add(item);
            }
        }
        String plainFile = removePlain ? "" : entry.plainFile;
        String wordByWordFile = removeWordByWord ? "" : entry.wordByWordFile;
        if (!plainFile.isEmpty() || !wordByWordFile.isEmpty()) {
            // The surviving entry keeps its key, createdAt and plain provider; the word-by-word
            // provider is cleared along with its file, and the update time becomes now.
            remaining.add(new LyricsIndexEntry(entry.key, entry.title, entry.artist, entry.album, entry.durationMs,
                    plainFile, wordByWordFile, entry.plainSource, entry.plainProvider,
                    removeWordByWord ? "" : entry.wordByWordProvider, entry.createdAt, System.currentTimeMillis()));
        }
        AppUtils.saveLyricsIndexList(context, remaining);
        LyricsStorage.notifyChanged();
        return true;
    }
}

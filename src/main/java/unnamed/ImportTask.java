package unnamed;

import android.content.Context;

public final class ImportTask implements LazyValue {

    public final Context context;
    public final String filePath;
    public final String name;
    public final long timestamp;
    public final String title;
    public final String album;
    public final boolean local;

    public ImportTask(Context context, String filePath, String name, long timestamp, String title, String album, boolean local) {
        this.context = context;
        this.filePath = filePath;
        this.name = name;
        this.timestamp = timestamp;
        this.title = title;
        this.album = album;
        this.local = local;
    }

    @Override
    public Object compute() {
        Context ctx = context;
        String fp = filePath;
        String n = name;
        long ts = timestamp;
        // A matching entry whose word-by-word file is set and readable returns blockedByWordByWord
        // without saving. An empty name or an unreadable file falls through to a save.
        LyricsIndexEntry entry = AppUtils.findMatchingLyrics(ctx, fp, n, ts);
        if (entry != null) {
            String wordByWordFile = entry.wordByWordFile;
            if (!TextUtils2.isNullOrEmpty(wordByWordFile) && ProfileOpCodes.readLyricsFile(ctx, wordByWordFile) != null) {
                return SortOrderMarker.blockedByWordByWord;
            }
        }
        // The save is tagged "manual_import" and "local", and returns Saved on success or
        // saveFailed otherwise.
        return AppHelpers.saveLyricsEntry(ctx, fp, n, ts, title, album, "manual_import", "local", local) ? Saved.INSTANCE : SortOrderMarker.saveFailed;
    }
}

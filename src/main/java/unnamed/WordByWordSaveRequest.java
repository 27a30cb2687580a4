/*
 * Bundles every argument of one word-by-word save into a single immutable object. It holds the
 * context, the song's title, artist, album and duration in milliseconds, the overwrite choice, the
 * timed lines and the parsed document. Fields are assigned only in the constructor, and the lists
 * are kept as passed.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * What LyricsStorage.saveWordByWord writes: the song, its timed lines, and the parsed document
 * whose text becomes the generated plain lyrics and whose extras the metadata.
 */
public final class WordByWordSaveRequest {
    public final Context context;
    public final String title;
    public final String artist;
    public final long durationMs;
    public final String album;
    public final boolean overwrite;
    public final List lines;
    public final ParsedLines document;

    public WordByWordSaveRequest(Context context, String title, String artist, long durationMs, String album, boolean overwrite, List lines, ParsedLines document) {
        this.context = context;
        this.title = title;
        this.artist = artist;
        this.durationMs = durationMs;
        this.album = album;
        this.overwrite = overwrite;
        this.lines = lines;
        this.document = document;
    }
}

/*
 * Finds stored plain lyrics for a title, artist and duration and describes them as a
 * LocalPlainLyricsInfo, or returns null when none are found. An index entry from
 * AppUtils.findMatchingLyrics wins when it names a plain file. Otherwise ProfileOpCodes.readLyrics
 * is tried, and a hit there produces an info object tagged "legacy" and "local" whose file key is
 * built from the same three inputs.
 */
package unnamed;

import android.content.Context;

public final class LocalLyricsLoader implements LazyValue {
    public final Context context;
    public final String title;
    public final String artist;
    public final long duration;

    public LocalLyricsLoader(Context context, String title, String artist, long duration) {
        this.context = context;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
    }

    @Override
    public final Object compute() {
        Context context = this.context;
        String title = this.title;
        String artist = this.artist;
        long duration = this.duration;

        LyricsIndexEntry entry = AppUtils.findMatchingLyrics(context, title, artist, duration);
        if (entry != null) {
            String plainFile = entry.plainFile;
            // An entry whose plainFile TextUtils2 treats as empty falls through to the legacy
            // lookup instead of returning.
            if (!TextUtils2.isEmpty(plainFile)) {
                // Keeps only the text after the last '/' as the local file name.
                String localFile = TextUtils2.substringAfterLast(plainFile, '/');
                return new LocalPlainLyricsInfo(
                        entry.title,
                        entry.artist,
                        entry.durationMs,
                        localFile,
                        entry.plainSource,
                        entry.plainProvider,
                        entry.updatedAt,
                        entry.key,
                        entry.album);
            }
        }

        String indexKey = LyricsConfig.buildIndexKey(title, artist, duration);
        // The result is only tested for null; its content is dropped, and the info carries
        // updatedAt 0 and an empty key and album.
        if (ProfileOpCodes.readLyrics(context, title, artist, duration) != null) {
            return new LocalPlainLyricsInfo(title, artist, duration, indexKey,
                            "legacy", "local", 0L, "", "");
        }
        return null;
    }
}

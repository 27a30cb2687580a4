/*
 * Wraps one lyrics request as an ItemMapper so that a blocking lookup helper can run it and supply
 * the request id. The track fields are captured at construction, and map forwards them to the
 * native bridge together with that id.
 */
package unnamed;

import com.fensavio.airlyrics.lyrics.providers.MusixmatchLyricsNative;

/**
 * Blocking Musixmatch request run through AppUtils.awaitLookup, which passes the lookup's request
 * id (a Long) as the input. language goes to the bridge's userToken slot; LyricsProvider sends
 * the UI language there, or "" when none is set.
 */
public final class MusixmatchFetchTask implements ItemMapper {
    public final long durationMs;
    public final String title;
    public final String artist;
    public final String album;
    public final String language;

    public MusixmatchFetchTask(long durationMs, String title, String artist, String album, String language) {
        this.durationMs = durationMs;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.language = language;
    }

    @Override
    public final Object map(Object input) {
        // The input must be a Long. Any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        long requestId = (Long) input;
        // Arguments go to the bridge in its own order, with language in the fifth slot. The
        // bridge's return value is passed back unchanged as the mapped result.
        return MusixmatchLyricsNative.INSTANCE.fetchBestLyricsJson(this.title, this.artist, this.album, this.durationMs, this.language, requestId);
    }
}

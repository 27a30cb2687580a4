package com.fensavio.airlyrics.lyrics.providers;

import unnamed.LyricsNative;

/**
 * JNI bridge for Musixmatch lyrics lookup.
 */
public final class MusixmatchLyricsNative {
    public static final MusixmatchLyricsNative INSTANCE = new MusixmatchLyricsNative();

    static {
        // Forces LyricsNative initialization before any native call.
        int loaded = LyricsNative.LOADED;
    }

    /**
     * Same as the other providers plus userToken; requestId ties this lookup to later
     * LyricsNativeCancellation calls.
     */
    public final native String fetchBestLyricsJson(
            String title,
            String artist,
            String album,
            long durationMs,
            String userToken,
            long requestId
    );
}

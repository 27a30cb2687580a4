package com.fensavio.airlyrics.lyrics.providers;

import unnamed.LyricsNative;

/**
 * JNI bridge for LRCLIB lyrics lookup.
 */
public final class LrclibLyricsNative {
    public static final LrclibLyricsNative INSTANCE = new LrclibLyricsNative();

    static {
        // Forces LyricsNative initialization before any native call.
        int loaded = LyricsNative.LOADED;
    }

    /**
     * The requestId given here is what LyricsNativeCancellation takes to cancel or clear this same
     * lookup.
     */
    public final native String fetchBestLyricsJson(
            String title,
            String artist,
            String album,
            long durationMs,
            long requestId
    );
}

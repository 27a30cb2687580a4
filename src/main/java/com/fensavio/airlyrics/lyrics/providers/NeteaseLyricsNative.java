package com.fensavio.airlyrics.lyrics.providers;

import unnamed.LyricsNative;

/**
 * JNI bridge for Netease lyrics lookup.
 */
public final class NeteaseLyricsNative {
    public static final NeteaseLyricsNative INSTANCE = new NeteaseLyricsNative();

    static {
        // Forces LyricsNative initialization before any native call.
        int loaded = LyricsNative.LOADED;
    }

    /**
     * The requestId given here is what LyricsNativeCancellation takes to cancel or clear this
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

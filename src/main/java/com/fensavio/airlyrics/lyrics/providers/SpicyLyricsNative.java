package com.fensavio.airlyrics.lyrics.providers;

import unnamed.LyricsNative;

public final class SpicyLyricsNative {
    public static final SpicyLyricsNative INSTANCE = new SpicyLyricsNative();

    static {
        // Reading the field forces LyricsNative to load the native library first.
        int ready = LyricsNative.LOADED;
    }

    /**
     * Native, called through INSTANCE, whose class initialization has already run
     * LyricsNative's library load.
     */
    public final native String fetchLyricsForSearchJson(String title, String artist, String album, long durationMs, String query, long timeoutMs, boolean forceCacheRefresh);
}

package com.fensavio.airlyrics.lyrics.providers;

import unnamed.NativeLibraryLoader;

public final class SpicyLyricsNative {
    public static final SpicyLyricsNative INSTANCE = new SpicyLyricsNative();

    static {
        // Reading the field forces NativeLibraryLoader to run its static initialization first.
        int ready = NativeLibraryLoader.ready;
    }

    /**
     * Native, called through INSTANCE, whose class initialization has already run
     * NativeLibraryLoader's setup.
     */
    public final native String fetchLyricsForSearchJson(String title, String artist, String album, long durationMs, String query, long timeoutMs, boolean forceCacheRefresh);
}

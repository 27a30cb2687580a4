package com.fensavio.airlyrics.lyrics.providers;

import unnamed.LyricsNative;

public final class InternationalTitleNative {
    public static final InternationalTitleNative INSTANCE = new InternationalTitleNative();

    static {
        // Reading the field forces LyricsNative to load the native library first.
        int ready = LyricsNative.LOADED;
    }

    /**
     * Implemented natively; callers go through INSTANCE, so this class's static block has already
     * initialized LyricsNative.
     */
    public final native String resolveJson(String title, String artist, String album, long durationMs, long timeoutMs);
}

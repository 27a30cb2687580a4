package com.fensavio.airlyrics.lyrics.providers;

import unnamed.NativeLibraryLoader;

public final class InternationalTitleNative {
    public static final InternationalTitleNative INSTANCE = new InternationalTitleNative();

    static {
        // Reading the field forces NativeLibraryLoader to run its static initialization first.
        int ready = NativeLibraryLoader.ready;
    }

    /**
     * Implemented natively; callers go through INSTANCE, so this class's static block has already
     * initialized NativeLibraryLoader.
     */
    public final native String resolveJson(String title, String artist, String album, long durationMs, long timeoutMs);
}

package com.fensavio.airlyrics.lyrics.providers;

import unnamed.LyricsNative;

/**
 * JNI bridge for cancelling and clearing native lyrics lookups.
 */
public final class LyricsNativeCancellation {
    public static final LyricsNativeCancellation INSTANCE = new LyricsNativeCancellation();

    static {
        // Forces LyricsNative initialization before any native call.
        int loaded = LyricsNative.LOADED;
    }

    /**
     * Addresses a lookup by the requestId passed to a provider's fetchBestLyricsJson call.
     */
    public final native void cancelLookup(long requestId);

    /**
     * Separate from cancelLookup; both take the same requestId the lookup was started with.
     */
    public final native void clearLookup(long requestId);
}

/*
 * Two auto-hide switches, one for paused playback and one for unavailable lyrics. Both are read
 * through one helper from the private "floating_lyrics_style" preferences.
 */
package unnamed;

import android.content.Context;

/**
 * Auto-hide switches of the floating lyrics, stored with the overlay style in
 * "floating_lyrics_style"; both are off until the user turns them on.
 */
public final class FloatingFeatures {
    private FloatingFeatures() {
    }

    public static boolean isPauseHideEnabled(Context context) {
        return read(context, "auto_hide_when_paused");
    }

    public static boolean isUnavailableHideEnabled(Context context) {
        return read(context, "auto_hide_when_lyrics_unavailable");
    }

    /**
     * A key that is absent reads as false. The application context is preferred, with a fallback
     * to the given context when it is null.
     */
    private static boolean read(Context context, String key) {
        Context applicationContext = context.getApplicationContext();
        return (applicationContext == null ? context : applicationContext)
                .getSharedPreferences("floating_lyrics_style", Context.MODE_PRIVATE).getBoolean(key, false);
    }
}

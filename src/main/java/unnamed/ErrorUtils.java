/*
 * Reads lyrics lookup settings from the private "lyrics_settings" preferences. loadLyricsSettings
 * gathers everything one lookup needs. It calls getLyricsSourceOrder and isAutoSearchOnline, which
 * read the same preferences again themselves. Every value has a default, so an empty store still
 * yields a complete LyricsSettings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the lyrics search settings from the "lyrics_settings" preferences. Other parts add their
 * own statics below.
 */
public abstract class ErrorUtils {

    private static SharedPreferences lyricsSettings(Context context) {
        // Prefers the application context and falls back to the given context when it is null.
        // Mode 0 is MODE_PRIVATE.
        Context applicationContext = context.getApplicationContext();
        return (applicationContext != null ? applicationContext : context).getSharedPreferences("lyrics_settings", 0);
    }

    /**
     * The saved provider priority. lyrics_source_order holds comma-separated source ids; unknown,
     * non-selectable and repeated ids are skipped. Without it the older single lyrics_source is
     * read ("local_only" means no online source), and without either the default order applies.
     */
    public static List getLyricsSourceOrder(Context context) {
        SharedPreferences prefs = lyricsSettings(context);
        String saved = prefs.getString("lyrics_source_order", null);
        if (saved == null) {
            saved = prefs.getString("lyrics_source", null);
            if (saved == null) {
                // When neither key is set, the result is a fresh copy of selectable, so callers
                // can change the returned list without altering the shared one.
                return new ArrayList<>(LyricsSource.selectable);
            }
        }
        ArrayList order = new ArrayList<>();
        // For example, "a, b,a,x" yields a then b. Spaces are trimmed, the repeated a is skipped,
        // and x is dropped when findByTag finds no selectable source for it.
        for (String id : saved.split(",")) {
            LyricsSource source = ProfileOpCodes.findByTag(id.trim());
            if (source != null && LyricsSource.selectable.contains(source) && !order.contains(source)) {
                order.add(source);
            }
        }
        // The result can be empty when no id matches a selectable source. An empty list is
        // returned as is, not replaced by the default order.
        return order;
    }

    /** Online search runs automatically (auto_search_online) unless the user turned it off. */
    public static boolean isAutoSearchOnline(Context context) {
        return lyricsSettings(context).getBoolean("auto_search_online", true);
    }

    /**
     * The settings one lookup runs with. Stored mode keys that match no mode fall back to each
     * mode's DEFAULT; local saving is on and word-by-word display off until set.
     */
    public static LyricsSettings loadLyricsSettings(Context context) {
        SharedPreferences prefs = lyricsSettings(context);
        DisplayMode contentMode = DisplayMode.DEFAULT;
        // If the stored key matches no mode, the loop never assigns and DEFAULT stays. The same
        // holds for the line and animation modes below.
        String contentKey = prefs.getString("content_display_mode", contentMode.key);
        for (DisplayMode mode : DisplayMode.values()) {
            if (mode.key.equals(contentKey)) {
                contentMode = mode;
                break;
            }
        }
        LyricLayoutInfo lineMode = LyricLayoutInfo.DEFAULT;
        String lineKey = prefs.getString("line_display_mode", lineMode.key);
        for (LyricLayoutInfo mode : LyricLayoutInfo.values()) {
            if (mode.key.equals(lineKey)) {
                lineMode = mode;
                break;
            }
        }
        AnimationStyle animation = AnimationStyle.DEFAULT;
        String animationKey = prefs.getString("switch_animation_mode", animation.key);
        for (AnimationStyle style : AnimationStyle.values()) {
            if (style.key.equals(animationKey)) {
                animation = style;
                break;
            }
        }
        // Saving locally defaults to true and karaoke word-by-word display to false when the keys
        // are absent.
        return new LyricsSettings(
                getLyricsSourceOrder(context),
                isAutoSearchOnline(context),
                prefs.getBoolean("auto_save_local", true),
                contentMode,
                lineMode,
                animation,
                prefs.getBoolean("karaoke_lyrics_enabled", false));
    }
}

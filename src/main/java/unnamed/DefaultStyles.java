/*
 * Holds two fixed presets and rebuilds a LyricsStyle from SharedPreferences on every call. Each
 * key is read with the current preset's value as its default, and only text size and font weight
 * have fixed defaults. load is the single reader, and loadStyle, currentStyle and resolve just
 * forward to it. The overlay lock and click-through flags live in the same preference file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The skin presets of the floating lyrics and the reads of the floating_lyrics_style preferences.
 * A value that was never stored falls back to the stored preset's value, so picking a preset
 * (AlphaPresetMapper) and then resetting single values both land on the preset.
 */
public final class DefaultStyles {
    /** Plain lyrics with a soft shadow and no bubble ("Clean letters"). */
    public static final PresetValues SUBTITLE = new PresetValues("subtitle", 0xFFFFFFFF, 0xFF8AB4F8, 0xCC000000, 6.0f, false, 0xFF101010, 0, 16, 12, 6, 92, 17);
    /** Lyrics on a dark rounded bubble ("Vinyl bubble"). */
    public static final PresetValues BUBBLE = new PresetValues("bubble", 0xFFFFFFFF, 0xFFFFD166, 0x66000000, 2.0f, true, 0xFF1C1B1F, 200, 24, 18, 10, 86, 17);
    /** The preset used before any is chosen and for keys that name none. */
    public static final PresetValues DEFAULT = BUBBLE;
    /** Presets by key, in chip order. */
    public static final Map<String, PresetValues> PRESETS;
    /**
     * Holds the same presets as PRESETS, in the same insertion order (subtitle first), for indexed
     * access.
     */
    public static final List<PresetValues> skinPresets;

    /** Text size and weight are not part of a preset: these apply until the user changes them. */
    public static final float DEFAULT_TEXT_SIZE = 18.0f;
    public static final int DEFAULT_FONT_WEIGHT = 400;

    static {
        LinkedHashMap<String, PresetValues> presets = new LinkedHashMap<>();
        presets.put(SUBTITLE.key, SUBTITLE);
        presets.put(BUBBLE.key, BUBBLE);
        // Both wrappers are read-only and the backing map is local, so the preset table cannot
        // change at runtime.
        PRESETS = Collections.unmodifiableMap(presets);
        skinPresets = Collections.unmodifiableList(new ArrayList<>(presets.values()));
    }

    private DefaultStyles() {
    }

    /** key when it names a preset, else the default preset's key. */
    public static String presetKey(String key) {
        // Example: null or "neon" gives "bubble", while "subtitle" is kept. Callers can then look
        // the result up in PRESETS without a null check.
        return key != null && PRESETS.containsKey(key) ? key : DEFAULT.key;
    }

    private static SharedPreferences prefs(Context context) {
        // The application context is preferred, and the given context is used only when that is
        // null; mode 0 is the private mode.
        Context applicationContext = context.getApplicationContext();
        return (applicationContext != null ? applicationContext : context).getSharedPreferences("floating_lyrics_style", 0);
    }

    /** The stored style, completed from the stored preset. */
    public static LyricsStyle load(Context context) {
        SharedPreferences prefs = prefs(context);
        // A stored key that names no preset is replaced here, so preset below is never null.
        String key = presetKey(prefs.getString("preset", DEFAULT.key));
        PresetValues preset = PRESETS.get(key);
        LyricsFont font = LyricsFont.fromId(prefs.getString("font_family", LyricsFont.SYSTEM_DEFAULT.id));
        // A custom family whose file is gone (or never imported) shows as the system font.
        if (font == LyricsFont.CUSTOM && !FontFiles.hasCustomFont(context)) {
            font = LyricsFont.SYSTEM_DEFAULT;
        }
        // Example: with preset subtitle and no shadow_radius stored, the result is 6.0; once 3.0
        // is stored, 3.0 wins. Removing a key brings back the preset's value.
        return new LyricsStyle(key,
                prefs.getFloat("text_size", DEFAULT_TEXT_SIZE),
                prefs.getInt("text_color", preset.textColor),
                prefs.getInt("karaoke_highlight_color", preset.wordByWordHighlightColor),
                prefs.getInt("shadow_color", preset.shadowColor),
                prefs.getFloat("shadow_radius", preset.shadowRadius),
                prefs.getBoolean("background_enabled", preset.backgroundEnabled),
                prefs.getInt("background_color", preset.backgroundColor),
                prefs.getInt("background_alpha", preset.backgroundAlpha),
                prefs.getInt("corner_radius", preset.cornerRadiusDp),
                prefs.getInt("padding_horizontal", preset.paddingHorizontalDp),
                prefs.getInt("padding_vertical", preset.paddingVerticalDp),
                prefs.getInt("max_width_percent", preset.maxWidthPercent),
                prefs.getInt("gravity", preset.gravity),
                font,
                prefs.getInt("font_weight", DEFAULT_FONT_WEIGHT));
    }

    /** load under the name the floating-style menu reads it by. */
    public static LyricsStyle loadStyle(Context context) {
        return load(context);
    }

    /** load under the name the settings update tasks read it by. */
    public static LyricsStyle currentStyle(Context context) {
        return load(context);
    }

    /** load under the name the floating page builder reads it by. */
    public static LyricsStyle resolve(Context context) {
        return load(context);
    }

    /** The preset values that the stored preset key names. */
    public static PresetValues storedPreset(Context context) {
        // Never null, because presetKey only returns keys of PRESETS.
        return PRESETS.get(presetKey(prefs(context).getString("preset", DEFAULT.key)));
    }

    /** Whether the overlay window is locked in place (not draggable). */
    public static boolean isLocked(Context context) {
        // Unlocked when nothing is stored.
        return prefs(context).getBoolean("locked", false);
    }

    /** Touches pass through the overlay. Until it is set on its own it follows the lock. */
    public static boolean isClickThrough(Context context) {
        SharedPreferences prefs = prefs(context);
        // Example: locked true with click_through absent gives true; after click_through is stored
        // as false, the result is false whatever the lock says.
        return prefs.contains("click_through") ? prefs.getBoolean("click_through", false) : prefs.getBoolean("locked", false);
    }
}

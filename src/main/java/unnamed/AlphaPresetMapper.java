/*
 * Copies the preset's text colour, karaoke highlight, shadow, background, corner radius, padding,
 * width limit and gravity into the editor passed in, each under a fixed key. Nothing is committed
 * here: the puts stay pending in that editor. Every call returns the same constant.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Writes a skin preset into a floating_lyrics_style editor. The preset's text colour gets the
 * alpha the user already chose (the font opacity), so switching skins keeps the opacity. Text
 * size, font and weight are not part of a preset and stay as they are.
 */
public final class AlphaPresetMapper implements ItemMapper {
    public final PresetValues preset;
    /**
     * The font opacity the user already chose. The preset's own text alpha never reaches the
     * editor.
     */
    public final int textAlpha;

    public AlphaPresetMapper(PresetValues preset, int textAlpha) {
        this.preset = preset;
        this.textAlpha = textAlpha;
    }

    @Override
    public final Object map(Object obj) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) obj;
        PresetValues preset = this.preset;
        int textColor = preset.textColor;
        editor.putString("preset", preset.key);
        // The alpha goes through AppUtils.coerceInInt with the range 0..255 before Color.argb.
        // Only red, green and blue come from the preset, so a preset colour 0x80FF0000 with
        // textAlpha 200 (0xC8) is stored as 0xC8FF0000.
        editor.putInt("text_color", Color.argb(AppUtils.coerceInInt(this.textAlpha, 0, 255), Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        editor.putInt("karaoke_highlight_color", preset.wordByWordHighlightColor);
        editor.putInt("shadow_color", preset.shadowColor);
        editor.putFloat("shadow_radius", preset.shadowRadius);
        editor.putBoolean("background_enabled", preset.backgroundEnabled);
        editor.putInt("background_color", preset.backgroundColor);
        editor.putInt("background_alpha", preset.backgroundAlpha);
        editor.putInt("corner_radius", preset.cornerRadiusDp);
        editor.putInt("padding_horizontal", preset.paddingHorizontalDp);
        editor.putInt("padding_vertical", preset.paddingVerticalDp);
        editor.putInt("max_width_percent", preset.maxWidthPercent);
        editor.putInt("gravity", preset.gravity);
        return ProfileOpCodes.typeTen;
    }
}

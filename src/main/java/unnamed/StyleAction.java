/*
 * Both halves of every pair run in one apply: a check kind returns a Boolean from the first switch
 * before any preference is touched, and every other kind falls through to the write. The style and
 * the stored preset are loaded again on each call, so a check always sees the latest saved values.
 * Writes go to the floating_lyrics_style preferences through one editor. After they are stored,
 * the overlay is reloaded and the preview redrawn.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The Reset pairs of the floating style panels, applied to (panel, ui). Each panel has a check
 * kind, true while its values still equal the stored skin preset (text size 18 and weight 400 for
 * the values no preset sets), and a reset kind that writes those values back, reloads the overlay
 * and refreshes the preview:
 * highlight 5/6, text colour 20/7, background 8/9, window layout 10/11, font size 12/13,
 * font weight 14/15, font opacity 16/17, shadow 18/19.
 */
public final class StyleAction implements BinaryFunction {
    public final byte kind;

    public StyleAction(byte kind) {
        this.kind = kind;
    }

    private static int rgb(int color) {
        // Drops the alpha byte so colour checks ignore opacity, which the font opacity panel
        // handles; 0x80FF0000 and 0xFFFF0000 both give 0xFF0000.
        return color & 0xFFFFFF;
    }

    @Override
    public final Object apply(Object first, Object second) {
        LyricsStylePreviewPanel panel = (LyricsStylePreviewPanel) first;
        SettingsUi ui = (SettingsUi) second;
        LyricsStyle style = DefaultStyles.load(ui);
        PresetValues preset = DefaultStyles.storedPreset(ui);
        switch (this.kind) {
            case 5:
                return style.highlightColor == preset.wordByWordHighlightColor;
            case 20:
                return rgb(style.textColor) == rgb(preset.textColor);
            case 8:
                // The background colour is compared as RGB only; its opacity is stored on its own
                // as backgroundAlpha and compared directly.
                return style.backgroundEnabled == preset.backgroundEnabled && rgb(style.backgroundColor) == rgb(preset.backgroundColor) && style.backgroundAlpha == preset.backgroundAlpha;
            case 10:
                return style.maxWidthPercent == preset.maxWidthPercent && style.paddingHorizontal == preset.paddingHorizontalDp && style.paddingVertical == preset.paddingVerticalDp && style.cornerRadius == preset.cornerRadiusDp;
            case 12:
                return style.textSize == DefaultStyles.DEFAULT_TEXT_SIZE;
            case 14:
                return style.fontWeight == DefaultStyles.DEFAULT_FONT_WEIGHT;
            case 16:
                return Color.alpha(style.textColor) == Color.alpha(preset.textColor);
            case 18:
                return style.shadowRadius == preset.shadowRadius && style.shadowColor == preset.shadowColor;
            default:
                // Any other kind is a reset and goes on to the write below.
                break;
        }
        FloatingWindowController controller = ui.host.getFloatingPanel();
        SharedPreferences.Editor editor = controller.appContext.getSharedPreferences("floating_lyrics_style", 0).edit();
        switch (this.kind) {
            case 6:
                editor.putInt("karaoke_highlight_color", preset.wordByWordHighlightColor);
                break;
            case 7:
                // The opacity has its own panel, so only the RGB part goes back.
                editor.putInt("text_color", Color.argb(Color.alpha(style.textColor), Color.red(preset.textColor), Color.green(preset.textColor), Color.blue(preset.textColor)));
                break;
            case 9:
                editor.putBoolean("background_enabled", preset.backgroundEnabled);
                editor.putInt("background_color", preset.backgroundColor);
                editor.putInt("background_alpha", preset.backgroundAlpha);
                break;
            case 11:
                editor.putInt("max_width_percent", preset.maxWidthPercent);
                editor.putInt("padding_horizontal", preset.paddingHorizontalDp);
                editor.putInt("padding_vertical", preset.paddingVerticalDp);
                editor.putInt("corner_radius", preset.cornerRadiusDp);
                break;
            case 13:
                editor.putFloat("text_size", DefaultStyles.DEFAULT_TEXT_SIZE);
                break;
            case 15:
                editor.putInt("font_weight", DefaultStyles.DEFAULT_FONT_WEIGHT);
                break;
            case 17:
                // The mirror of kind 7: the preset's alpha with the current RGB, so text that is
                // red at 50% opacity stays red but takes the preset's opacity.
                editor.putInt("text_color", Color.argb(Color.alpha(preset.textColor), Color.red(style.textColor), Color.green(style.textColor), Color.blue(style.textColor)));
                break;
            default:
                // Kind 19 and any kind not listed end here and restore the shadow.
                editor.putFloat("shadow_radius", preset.shadowRadius);
                editor.putInt("shadow_color", preset.shadowColor);
                break;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        // The overlay is reloaded after the new values are stored, so the reload follows the
        // write.
        controller.restoreIfEnabled();
        panel.refreshPreview();
        // Reset kinds return ProfileOpCodes.typeTen instead of a Boolean.
        return ProfileOpCodes.typeTen;
    }
}

/*
 * Builds a preview LyricsStyle from the saved style with one field replaced and hands it to the
 * panel; nothing is saved here. Each copyWith mask starts with all sixteen bits set and clears
 * only the bit of the changed field.
 */
package unnamed;

/**
 * Live preview while a style slider moves; the value is saved when the drag ends (the slider's
 * release callback). Kind 0 is the font size in sp, 1 the font opacity in percent, 2 the font
 * weight step (1..9 = 100..900).
 */
public final class StyleSliderListener implements ItemMapper {
    public final byte kind;
    public final LyricsStylePreviewPanel panel;

    public StyleSliderListener(LyricsStylePreviewPanel panel, byte kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final Object map(Object obj) {
        int value = ((Integer) obj).intValue();
        LyricsStyle style = DefaultStyles.load(this.panel.host);
        LyricsStyle preview;
        switch (this.kind) {
            case 0:
                // Bit 1 cleared: only the text size is taken from the arguments.
                preview = LyricsStyle.copyWith(style, AppUtils.coerceInFloat(value, 14.0f, 56.0f), 0, 0, 0, 0.0f, false, 0, 0, 0, 0, 0, 0, null, 0, 0xFFFF & ~(1 << 1));
                break;
            case 1: {
                int color = style.textColor;
                // The percentage becomes the alpha byte in the top eight bits and the saved RGB is
                // kept; if percentToAlpha returns 0x80, colour 0xFF3366 becomes 0x80FF3366.
                int withAlpha = (AppUtils.percentToAlpha(value) << 24) | (color & 0xFFFFFF);
                preview = LyricsStyle.copyWith(style, 0.0f, withAlpha, 0, 0, 0.0f, false, 0, 0, 0, 0, 0, 0, null, 0, 0xFFFF & ~(1 << 2));
                break;
            }
            default:
                // Out-of-range steps are clamped, so 0 gives weight 100 and 12 gives 900.
                preview = LyricsStyle.copyWith(style, 0.0f, 0, 0, 0, 0.0f, false, 0, 0, 0, 0, 0, 0, null, AppUtils.coerceInInt(value, 1, 9) * 100, 0xFFFF & ~(1 << 15));
                break;
        }
        this.panel.updatePreview(preview);
        return ProfileOpCodes.typeTen;
    }
}

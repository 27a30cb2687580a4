package unnamed;

/**
 * The floating-lyrics style as stored in the floating_lyrics_style preferences (DefaultStyles.load
 * reads it, SwitchedTaskCallback kind 3 writes it). preset is the skin preset key the other values
 * started from; sizes are in sp and dp, colours are ARGB.
 */
public final class LyricsStyle {
    public final String preset;
    public final float textSize;
    public final int textColor;
    public final int highlightColor;
    public final int shadowColor;
    public final float shadowRadius;
    public final boolean backgroundEnabled;
    public final int backgroundColor;
    public final int backgroundAlpha;
    public final int cornerRadius;
    public final int paddingHorizontal;
    public final int paddingVertical;
    public final int maxWidthPercent;
    public final int gravity;
    public final LyricsFont font;
    public final int fontWeight;

    public LyricsStyle(String preset, float textSize, int textColor, int highlightColor, int shadowColor, float shadowRadius, boolean backgroundEnabled, int backgroundColor, int backgroundAlpha, int cornerRadius, int paddingHorizontal, int paddingVertical, int maxWidthPercent, int gravity, LyricsFont font, int fontWeight) {
        this.preset = preset;
        this.textSize = textSize;
        this.textColor = textColor;
        this.highlightColor = highlightColor;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.backgroundEnabled = backgroundEnabled;
        this.backgroundColor = backgroundColor;
        this.backgroundAlpha = backgroundAlpha;
        this.cornerRadius = cornerRadius;
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
        this.maxWidthPercent = maxWidthPercent;
        this.gravity = gravity;
        this.font = font;
        this.fontWeight = fontWeight;
    }

    /**
     * Copy of style with some values replaced. Bit i of keepMask set keeps field i of the
     * constructor order (0 preset ... 15 fontWeight) from style; preset (bit 0) and gravity
     * (bit 13) have no argument here and are always kept. For example 49151 replaces only the font
     * and 32767 only the weight.
     */
    public static LyricsStyle copyWith(LyricsStyle style, float textSize, int textColor, int highlightColor, int shadowColor, float shadowRadius, boolean backgroundEnabled, int backgroundColor, int backgroundAlpha, int cornerRadius, int paddingHorizontal, int paddingVertical, int maxWidthPercent, LyricsFont font, int fontWeight, int keepMask) {
        return new LyricsStyle(style.preset,
                (keepMask & (1 << 1)) != 0 ? style.textSize : textSize,
                (keepMask & (1 << 2)) != 0 ? style.textColor : textColor,
                (keepMask & (1 << 3)) != 0 ? style.highlightColor : highlightColor,
                (keepMask & (1 << 4)) != 0 ? style.shadowColor : shadowColor,
                (keepMask & (1 << 5)) != 0 ? style.shadowRadius : shadowRadius,
                (keepMask & (1 << 6)) != 0 ? style.backgroundEnabled : backgroundEnabled,
                (keepMask & (1 << 7)) != 0 ? style.backgroundColor : backgroundColor,
                (keepMask & (1 << 8)) != 0 ? style.backgroundAlpha : backgroundAlpha,
                (keepMask & (1 << 9)) != 0 ? style.cornerRadius : cornerRadius,
                (keepMask & (1 << 10)) != 0 ? style.paddingHorizontal : paddingHorizontal,
                (keepMask & (1 << 11)) != 0 ? style.paddingVertical : paddingVertical,
                (keepMask & (1 << 12)) != 0 ? style.maxWidthPercent : maxWidthPercent,
                style.gravity,
                (keepMask & (1 << 14)) != 0 ? style.font : font,
                (keepMask & (1 << 15)) != 0 ? style.fontWeight : fontWeight);
    }
}

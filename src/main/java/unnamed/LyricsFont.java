/*
 * The font families of the floating lyrics, each with the id it is stored under. fromId maps a
 * stored id back to a font by a linear scan.
 */
package unnamed;

/**
 * Font family of the floating lyrics. id is the value stored under floating_lyrics_style/
 * font_family (FontImportTask writes "custom" after an import). Ordinals pick the labels
 * (LyricsStylePreviewPanel.getFontLabel).
 */
public enum LyricsFont {
    SYSTEM_DEFAULT("system"),
    SANS_SERIF("sans_serif"),
    SERIF("serif"),
    MONOSPACE("monospace"),
    /** The font imported into filesDir/floating_fonts/custom_font. */
    CUSTOM("custom");

    public static final ArraysJvm ENTRIES = new ArraysJvm(values());

    public final String id;

    LyricsFont(String id) {
        this.id = id;
    }

    /** The font stored under id, or the system default for an unknown or missing id. */
    public static LyricsFont fromId(String id) {
        for (LyricsFont font : values()) {
            // The match is case-sensitive, and a null argument matches no font, so it falls
            // through to SYSTEM_DEFAULT.
            if (font.id.equals(id)) {
                return font;
            }
        }
        return SYSTEM_DEFAULT;
    }
}

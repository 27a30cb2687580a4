/*
 * Defines fixed light and dark bases of 16 colours each. resolvePalette copies one base but takes
 * the accent, onAccent and accentLight slots from AppHelpers.createColorPalette for the chosen
 * ThemeOption.
 */
package unnamed;

import android.graphics.Color;

public abstract class ThemeColors {

    public static final AirLyricsPalette lightPalette;

    static {
        // Positional order: background, surface, surfaceLight, card, bubble, stroke, accent,
        // onAccent, accentLight, accentSoft, accentPink, accentMint, danger, textStrong, text,
        // textMuted. The bubble slot alone has alpha below 255 (246).
        lightPalette = new AirLyricsPalette(
                Color.rgb(255, 249, 243),
                Color.rgb(255, 244, 236),
                Color.rgb(255, 250, 246),
                Color.rgb(255, 255, 255),
                Color.argb(246, 255, 252, 248),
                Color.rgb(245, 221, 215),
                Color.rgb(241, 143, 169),
                Color.rgb(75, 42, 54),
                Color.rgb(255, 184, 202),
                Color.rgb(159, 214, 203),
                Color.rgb(255, 177, 197),
                Color.rgb(150, 211, 203),
                Color.rgb(198, 40, 40),
                Color.rgb(91, 67, 76),
                Color.rgb(122, 94, 105),
                Color.rgb(166, 132, 142)
        );
    }

    public static final AirLyricsPalette darkPalette;

    static {
        // Same slot order as the light base, with dark backgrounds such as rgb(27, 23, 30) and
        // light text such as rgb(247, 229, 237). The bubble alpha here is 248.
        darkPalette = new AirLyricsPalette(
                Color.rgb(27, 23, 30),
                Color.rgb(36, 30, 39),
                Color.rgb(49, 40, 53),
                Color.rgb(43, 35, 47),
                Color.argb(248, 43, 35, 47),
                Color.rgb(75, 58, 70),
                Color.rgb(246, 138, 171),
                Color.rgb(64, 36, 47),
                Color.rgb(255, 179, 202),
                Color.rgb(111, 191, 184),
                Color.rgb(236, 126, 164),
                Color.rgb(105, 190, 182),
                Color.rgb(255, 107, 107),
                Color.rgb(247, 229, 237),
                Color.rgb(224, 199, 211),
                Color.rgb(178, 148, 164)
        );
    }

    /**
     * Creates a new palette on every call. Only slots 7 to 9 vary with themeOption; accentSoft,
     * accentPink, accentMint and every other slot stay those of the chosen base. For example,
     * isDark true keeps background rgb(27, 23, 30) whatever the theme.
     */
    public static AirLyricsPalette resolvePalette(final ThemeOption themeOption, final boolean isDark) {
        themeOption.getClass();
        AirLyricsPalette base = isDark ? darkPalette : lightPalette;
        ColorSet colorSet = AppHelpers.createColorPalette(themeOption, isDark);
        return new AirLyricsPalette(
                base.background,
                base.surface,
                base.surfaceLight,
                base.card,
                base.bubble,
                base.stroke,
                colorSet.accent,
                colorSet.onAccent,
                colorSet.accentLight,
                base.accentSoft,
                base.accentPink,
                base.accentMint,
                base.danger,
                base.textStrong,
                base.text,
                base.textMuted
        );
    }
}

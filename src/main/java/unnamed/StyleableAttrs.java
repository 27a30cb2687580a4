/*
 * The order in themeEnforcement matters, since the checks read the styled attributes by index 0, 1
 * and 2.
 */
package unnamed;

import com.fensavio.airlyrics.R;

/**
 * Attributes of a themed widget read by the theme checks in AppUtils: 0 text appearance,
 * 1 enforce the material theme, 2 enforce a text appearance.
 */
public final class StyleableAttrs {
    public static final int[] themeEnforcement = {android.R.attr.textAppearance, R.attr.enforceMaterialTheme, R.attr.enforceTextAppearance};

    private StyleableAttrs() {
    }
}

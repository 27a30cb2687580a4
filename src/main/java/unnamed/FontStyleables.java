package unnamed;

import com.fensavio.airlyrics.R;

/**
 * Attribute sets of font-family XML resources, in the index order AppHelpers.parseFontFamily reads
 * them. App attributes must have ascending ids in this order (declare them in this order).
 */
public final class FontStyleables {
    /** authority, certs, fallback query, fetch strategy, fetch timeout, package, query, system family. */
    public static final int[] FONT_FAMILY = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFallbackQuery, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily};
    /** A fallback request: fallback query, query, system family (the query and the two extras passed with it). */
    public static final int[] FONT_FAMILY_FALLBACK = {R.attr.fontProviderFallbackQuery, R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily};
    /** Platform font, weight, style, ttc index, variation settings, then the app's own five. */
    public static final int[] FONT_FAMILY_FONT = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};

    private FontStyleables() {
    }
}

/*
 * Turns a font entry whose URI uses the "systemfont" scheme into a platform Font. The URI
 * authority is taken as a system family name, resolved to a Typeface, and that typeface's Font is
 * extracted; when variation settings are present they are applied to a copy. Null is returned
 * whenever a step fails.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class SystemFontTypefaceCompat extends FontTypefaceCompat {
    @Override // unnamed.FontTypefaceCompat
    public final Font createFont(FontEntry fontEntry) {
        String authority;
        Uri uri = fontEntry.uri;
        if (Objects.equals(uri.getScheme(), "systemfont")) {
            authority = uri.getAuthority();
        } else {
            authority = null;
        }
        if (authority == null) {
            return null;
        }
        // Style 0 is Typeface.NORMAL; the default typeface is built with the same style so that
        // the two can be compared.
        Typeface typeface = Typeface.create(authority, 0);
        Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
        // A system font name that resolves to the default typeface is treated as missing
        if (typeface != null && !typeface.equals(defaultTypeface)) {
            Font font = TypefaceFonts.getFont(typeface);
            if (font != null) {
                String variationSettings = fontEntry.variationSettings;
                // Without variation settings, the extracted Font is returned as it is.
                if (TextUtils.isEmpty(variationSettings)) {
                    return font;
                }
                try {
                    // A copy is built from the existing Font with the settings applied; if
                    // building throws IOException, the error is logged and null is returned.
                    Font.Builder builder = new Font.Builder(font);
                    builder.setFontVariationSettings(variationSettings);
                    return builder.build();
                } catch (IOException unused) {
                    Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. Fall back to provider font.");
                    return null;
                }
            }
            return null;
        }
        return null;
    }
}

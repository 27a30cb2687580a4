/*
 * Stores the colour list together with the Configuration it was built for and the theme's
 * hashCode, so a later lookup can test both without holding the theme. A null theme and a theme
 * whose hash is 0 look the same.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * A cached colour state list with the configuration and theme (by hash, 0 for none) it was made
 * for; it is used only while both still match.
 */
public final class ColorCacheEntry {
    public final ColorStateList colorStateList;
    public final Configuration configuration;
    public final int themeHash;

    public ColorCacheEntry(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}

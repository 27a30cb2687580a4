/*
 * Holds a bar's requested mode and a function that decides darkness from Resources. isDark applies
 * the function to the given resources and unboxes the result, so the function must return a
 * non-null Boolean, or the call throws NullPointerException or ClassCastException.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * How one system bar should look: nightMode 1 is a light bar, 2 a dark one; detectDarkMode tells
 * from the resources whether the bar counts as dark. The app's bars have no scrim, so their colour
 * is transparent.
 */
public final class WindowPalette {
    public final int nightMode;
    public final PaletteBuilder detectDarkMode;
    public final int statusBarColor = Color.TRANSPARENT;
    public final int navigationBarColor = Color.TRANSPARENT;

    public WindowPalette(int nightMode, PaletteBuilder detectDarkMode) {
        this.nightMode = nightMode;
        this.detectDarkMode = detectDarkMode;
    }

    public boolean isDark(Resources resources) {
        return (Boolean) this.detectDarkMode.map(resources);
    }
}

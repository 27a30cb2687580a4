/*
 * Runs the base styling first and then sets both contrast flags, so these values replace whatever
 * the superclass chose for them.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/**
 * API 29: no scrim behind the status bar; the navigation bar keeps its contrast scrim only when its
 * colour is transparent.
 */
public class Api29SystemBarsStyler extends Api28SystemBarsStyler {
    @Override
    public void applyWindowStyle(WindowPalette statusBarStyle, WindowPalette navigationBarStyle, Window window, View decorView, boolean statusBarIsDark, boolean navigationBarIsDark) {
        super.applyWindowStyle(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark);
        window.setStatusBarContrastEnforced(false);
        // Example: a navigationBarColor of 0 (TRANSPARENT) keeps the scrim, while any other
        // colour, opaque or translucent, turns it off.
        window.setNavigationBarContrastEnforced(navigationBarStyle.navigationBarColor == android.graphics.Color.TRANSPARENT);
    }
}

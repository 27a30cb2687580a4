/*
 * Takes the window's insets controller once, at construction. Each setter forwards either the
 * matching appearance flag or 0 to WindowInsetsHelper.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * API 30 and up: the bars' look goes through the window's WindowInsetsController appearance flags
 * (8 light status bars, 16 light navigation bars).
 */
public class Api30WindowCompat extends WindowCompatBase {
    /**
     * Holds the window's insets controller, fetched once when the object is built.
     */
    public final WindowInsetsController window;

    public Api30WindowCompat(Window window) {
        this.window = window.getInsetsController();
    }

    @Override
    public void setOverlayInteractive(boolean lightStatusBars) {
        // true sends APPEARANCE_LIGHT_STATUS_BARS and false sends 0. The navigation bar setter
        // below follows the same rule with its own flag.
        WindowInsetsHelper.setLightStatusBars(window, lightStatusBars ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0);
    }

    @Override
    public void setFloatingVisible(boolean lightNavigationBars) {
        WindowInsetsHelper.setLightNavigationBars(window, lightNavigationBars ? WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS : 0);
    }
}

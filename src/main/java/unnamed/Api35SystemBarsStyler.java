/*
 * Replaces applyWindowStyle completely without calling super, so neither palette's colours are
 * applied. Only the navigation palette's colour is read, to decide the scrim.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/**
 * API 35 and up: the platform draws the bars transparent itself, so no bar colours are set; only
 * edge-to-edge layout, the contrast scrims and the light/dark bar look.
 */
public final class Api35SystemBarsStyler extends Api30SystemBarsStyler {
    @Override
    public void applyWindowStyle(WindowPalette statusBarStyle, WindowPalette navigationBarStyle, Window window, View decorView, boolean statusBarIsDark, boolean navigationBarIsDark) {
        FloatingLyricsUtils.setFullscreenLayout(window);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(navigationBarStyle.navigationBarColor == android.graphics.Color.TRANSPARENT);
        WindowCompatBase controller = new OverlayWindowImpl(window);
        // Each boolean is inverted before the call: statusBarIsDark true passes false, and
        // navigationBarIsDark false passes true.
        controller.setOverlayInteractive(!statusBarIsDark);
        controller.setFloatingVisible(!navigationBarIsDark);
    }
}

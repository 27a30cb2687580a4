/*
 * Gives a window edge-to-edge styling: the layout extends behind transparent status and navigation
 * bars, and an SDK-specific window helper receives two flags. prepareWindow is an empty hook in
 * this base class.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class SystemBarsStyler {
    /** The styler picked for this device's API level, made once and shared. */
    public static SystemBarsStyler instance;

    public void prepareWindow(Window window) {
    }

    public void applyWindowStyle(WindowPalette light, WindowPalette dark, Window window, View decorView, boolean isLight, boolean isDark) {
        // getClass calls make any null argument fail at once with NullPointerException; apart from
        // that check, the two palettes and decorView are not used here.
        light.getClass();
        dark.getClass();
        window.getClass();
        decorView.getClass();
        FloatingLyricsUtils.setFullscreenLayout(window);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        WindowCompatBase insetsController;
        // API 35 and up, 30 to 34, and older releases each get their own implementation behind the
        // WindowCompatBase calls below.
        if (Build.VERSION.SDK_INT >= 35) {
            insetsController = new OverlayWindowImpl(window);
        } else if (Build.VERSION.SDK_INT >= 30) {
            insetsController = new Api30WindowCompat(window);
        } else {
            insetsController = new LegacyWindowCompat(window);
        }
        // Both flags are inverted: a light style makes the overlay non-interactive and a dark
        // style hides the floating view.
        insetsController.setOverlayInteractive(!isLight);
        insetsController.setFloatingVisible(!isDark);
    }
}

/*
 * Gives a window an edge-to-edge look: it sets a fullscreen layout, makes the status and
 * navigation bar backgrounds transparent and applies the shared window defaults. It then picks a
 * window controller for the running SDK level and passes it the theme and photo-mode flags. The
 * calls run top to bottom on each invocation, so the controller is rebuilt every time the style is
 * applied.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class EdgeToEdgeStyle extends EdgeToEdgeStyleBase {

    @Override
    public void applySystemBarStyle(
            WindowPalette statusBarControls,
            WindowPalette navigationBarControls,
            Window window,
            View view,
            boolean isSystemInDarkTheme,
            boolean isPhotoMode) {

        FloatingLyricsUtils.setFullscreenLayout(window);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        WindowInsetsHelper.applyWindowDefaults(window);

        // Contrast is enforced only when the requested navigation bar color is fully transparent;
        // any other color turns enforcement off.
        boolean contrast = navigationBarControls.navigationBarColor == Color.TRANSPARENT;
        window.setNavigationBarContrastEnforced(contrast);

        // Pick the window controller implementation for the running SDK level
        final WindowCompatBase windowFacade;
        if (Build.VERSION.SDK_INT >= 35) {
            windowFacade = new OverlayWindowImpl(window);
        } else if (Build.VERSION.SDK_INT >= 30) {
            windowFacade = new Api30WindowCompat(window);
        } else {
            windowFacade = new LegacyWindowCompat(window);
        }

        // Both flags are inverted: a dark system theme turns the overlay interaction off, and
        // photo mode hides the floating view.
        windowFacade.setOverlayInteractive(!isSystemInDarkTheme);
        windowFacade.setFloatingVisible(!isPhotoMode);
    }
}

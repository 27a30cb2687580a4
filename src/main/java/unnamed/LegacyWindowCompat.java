/*
 * Sets light status-bar or navigation-bar appearance on older platforms by editing the window's
 * flags and the decor view's system-UI visibility bits. When turning light on, each public method
 * first makes the window draw its own bar background, then sets or clears one visibility bit
 * through setFlag.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Below API 30: the bars' look is a pair of system-UI visibility flags on the decor view. Light
 * status bars need the status bar drawn by the window, so its translucent flag is cleared.
 */
public final class LegacyWindowCompat extends WindowCompatBase {
    public final Window window;

    public LegacyWindowCompat(Window window) {
        this.window = window;
    }

    @Override
    public void setOverlayInteractive(boolean lightStatusBars) {
        // Turning light off leaves the window flags as they are and only clears the visibility
        // bit.
        if (lightStatusBars) {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, lightStatusBars);
    }

    @Override
    public void setFloatingVisible(boolean lightNavigationBars) {
        if (lightNavigationBars) {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, lightNavigationBars);
    }

    private void setFlag(int flag, boolean on) {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // This read-modify-write keeps every other visibility bit, and with on false only the
        // given flag is masked out.
        decorView.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}

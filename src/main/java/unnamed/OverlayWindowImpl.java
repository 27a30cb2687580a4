package unnamed;

import android.view.Window;

/**
 * API 35 and up: each setter maps true to a fixed mask, 16 or 8, and false to 0.
 */
public final class OverlayWindowImpl extends Api30WindowCompat {
    @Override
    public final void setFloatingVisible(boolean enabled) {
        WindowInsetsHelper.setLightNavigationBars(window, enabled ? 16 : 0);
    }

    @Override
    public final void setOverlayInteractive(boolean enabled) {
        WindowInsetsHelper.setLightStatusBars(window, enabled ? 8 : 0);
    }

    public OverlayWindowImpl(Window window) {
        super(window);
    }
}

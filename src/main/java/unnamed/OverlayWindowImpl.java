package unnamed;

import android.view.Window;

/**
 * Each setter maps true to a fixed mask, 16 or 8, and false to 0.
 */
public final class OverlayWindowImpl extends OverlayWindowBase {
    @Override
    public final void setClickThroughFlag(boolean enabled) {
        WindowInsetsHelper.setLightNavigationBars(window, enabled ? 16 : 0);
    }

    @Override
    public final void setNotFocusableFlag(boolean enabled) {
        WindowInsetsHelper.setLightStatusBars(window, enabled ? 8 : 0);
    }

    public OverlayWindowImpl(Window window) {
        super(window);
    }
}

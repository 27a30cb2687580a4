/*
 * Wraps a base context with a theme overlay through ContextThemeWrapper. The overlay's resource id
 * is kept in a public field so callers can check which overlay a context already carries.
 */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A context with a theme overlay applied, remembering which one so it is not applied twice.
 */
public final class ThemeOverlayContext extends ContextThemeWrapper {
    public final int themeResId;

    public ThemeOverlayContext(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}

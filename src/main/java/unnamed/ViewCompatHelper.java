/*
 * Static pass-throughs to View methods for state descriptions and window-inset dispatch, each
 * returning the View's own result.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewCompatHelper {
    public static void setStateDescription(View view, CharSequence charSequence) {
        view.setStateDescription(charSequence);
    }

    public static CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }

    public static WindowInsets dispatchApplyWindowInsets(View view, WindowInsets windowInsets) {
        return view.dispatchApplyWindowInsets(windowInsets);
    }
}

/*
 * Passes a compat insets wrapper and platform WindowInsets unchanged to WindowInsetsBase, adding
 * no behavior.
 */
package unnamed;

import android.view.WindowInsets;

public class ApiWindowInsets extends WindowInsetsBase {
    public ApiWindowInsets(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }
}

/*
 * A one-method interface, so a lambda can implement it wherever insets are handled.
 */
package unnamed;

import android.view.View;

/**
 * Receives a view's window insets as compat insets and returns the insets to pass on.
 */
public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}

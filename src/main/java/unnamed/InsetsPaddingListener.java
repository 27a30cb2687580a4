/*
 * Installed as a platform OnApplyWindowInsetsListener. Each dispatch recomputes all four paddings
 * from the fixed base, so repeated dispatches never add up.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps a dialog's panel clear of the system bars and the keyboard: the root is padded by the
 * base padding plus the insets on each side.
 */
public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    public final int padding;

    public InsetsPaddingListener(int padding) {
        this.padding = padding;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // getInsets over several types gives the largest value per side. With a base of 16, a 48
        // px navigation bar and a 300 px keyboard, the bottom padding is 316.
        android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime() | WindowInsets.Type.displayCutout());
        int padding = this.padding;
        view.setPadding(padding + bars.left, padding + bars.top, padding + bars.right, padding + bars.bottom);
        // The insets are returned unconsumed.
        return insets;
    }
}

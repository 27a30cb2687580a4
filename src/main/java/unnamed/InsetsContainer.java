/*
 * A FrameLayout that adds two public fields and no behavior of its own; nothing in this class
 * writes lastInsets or hasTopInset.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Root of the main screen. Window insets are applied by its listener; message bars look for this
 * container when they pick the view to attach to.
 */
public final class InsetsContainer extends FrameLayout {
    /**
     * The last insets applied, so equal insets arriving again cause no relayout.
     */
    public Object lastInsets;
    /**
     * Starts false; like lastInsets, it is left to code outside this class.
     */
    public boolean hasTopInset;

    public InsetsContainer(Context context) {
        super(context);
    }
}

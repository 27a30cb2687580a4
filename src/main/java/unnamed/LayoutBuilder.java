package unnamed;

import android.widget.LinearLayout;

/**
 * The builder passed in must be an ActivityContext, or the cast fails.
 */
public interface LayoutBuilder {
    // Kotlin default-argument bridge: bit 0x40 of the mask leaves the optional listener unset
    static LinearLayout createLinearLayout$default(final LayoutBuilder builder, final String text, final int firstValue, final int secondValue, final int thirdValue, final String secondText, final LambdaFunction optionalListener, final LambdaFunction listener, final int defaultMask) {
        final LambdaFunction resolvedListener = (defaultMask & 0x40) != 0 ? null : optionalListener;
        // All other arguments pass through unchanged.
        return ((ActivityContext)builder).createLinearLayout(text, firstValue, secondValue, thirdValue, secondText, resolvedListener, listener);
    }
}

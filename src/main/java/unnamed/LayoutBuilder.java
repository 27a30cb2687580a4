package unnamed;

import android.widget.LinearLayout;

/**
 * The builder passed in must be a SettingsUi, or the cast fails.
 */
public interface LayoutBuilder {
    // Kotlin default-argument bridge: bit 0x40 of the mask leaves the optional listener unset
    static LinearLayout createLinearLayout(final LayoutBuilder builder, final String text, final int firstValue, final int secondValue, final int thirdValue, final String secondText, final ItemMapper optionalListener, final ItemMapper listener, final int defaultMask) {
        final ItemMapper resolvedListener = (defaultMask & 0x40) != 0 ? null : optionalListener;
        // All other arguments pass through unchanged.
        return ((SettingsUi)builder).buildSliderRow(text, firstValue, secondValue, thirdValue, secondText, resolvedListener, listener);
    }
}

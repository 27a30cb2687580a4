/*
 * Builds the horizontal language row in its constructor, placing title, value and chevron in that
 * order, vertically centred.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The language row: title at the start, the current language at the end (wrapping when long),
 * then a chevron.
 */
public final class LanguageRowView extends LinearLayout {
    public LanguageRowView(SettingsUi ui, TextView title, TextView value, View chevron, int titleGap, int chevronGap, int verticalPadding) {
        super(ui);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, verticalPadding, 0, verticalPadding);
        // -2 is WRAP_CONTENT, and the right margin leaves titleGap between the title and the
        // value.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.setMargins(0, 0, titleGap, 0);
        addView(title, titleParams);
        // Zero width with weight 1 gives the value all the width that the title and chevron leave,
        // so long text wraps instead of pushing the chevron off.
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
        valueParams.setMargins(0, 0, chevronGap, 0);
        addView(value, valueParams);
        addView(chevron);
    }
}

/*
 * Builds a horizontal header row for a settings sub page: a bold 26sp title that takes all free
 * width, followed by the caller's trailing view when one is given and the mask allows it. The
 * SettingsUi is both the views' Context and the source of the dp sizes and text color.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The big title at the top of a settings sub page, with an optional view at its end.
 */
public final class PageHeader {
    private PageHeader() {
    }

    /**
     * mask holds Kotlin's default-argument bits: with bit 4 set the trailing view is left out.
     */
    public static LinearLayout create(SettingsUi ui, String title, View trailing, int mask) {
        LinearLayout header = new LinearLayout(ui);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 4dp at the start, 8dp on top, none at the end so a trailing view sits flush
        // with the edge, and 14dp below the title.
        header.setPadding(ui.dpToPx(4), ui.dpToPx(8), 0, ui.dpToPx(14));
        header.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        TextView titleView = new TextView(ui);
        titleView.setText(title);
        titleView.setTextSize(26.0F);
        titleView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        titleView.setTextColor(UiHelper.getColorScheme(ui).textStrong);
        // Width 0 with weight 1 makes the title fill whatever the trailing view leaves, so a long
        // title wraps instead of pushing the trailing view out.
        titleView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
        header.addView(titleView);
        // A null trailing view is skipped even when the mask bit is clear.
        if ((mask & 4) == 0 && trailing != null) {
            header.addView(trailing);
        }
        return header;
    }
}

package unnamed;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.util.List;

/**
 * The LYRICS page's sources card: the lyrics sources in the order they are tried, and a status
 * line saying whether online search is used when no local lyrics exist.
 */
public final class LyricsSourcesSection {
    private LyricsSourcesSection() {
    }

    /**
     * Refills list and status from the current settings; mask holds Kotlin's default-argument
     * bits and changes nothing here.
     */
    public static void bindStatusText(TextView status, SettingsUi ui, LinearLayout list, SettingsUi context, int mask) {
        SourceSelection selection = ui.loadSettingsState();
        status.setText(ui.getString(selection.onlineFallback ? R.string.ui_online_fallback_on : R.string.ui_online_fallback_off));
        list.removeAllViews();
        List sources = selection.selectedSources;
        if (sources.isEmpty()) {
            list.addView(LyricsUiHelpers.createHelperText(context, ui.getString(R.string.ui_off)));
            return;
        }
        int priority = 1;
        for (Object item : sources) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, context.dpToPx(6), 0, context.dpToPx(6));
            TextView badge = LyricsUiHelpers.createBadge(context, String.valueOf(priority), true);
            LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(-2, -2);
            badgeParams.setMargins(0, 0, context.dpToPx(10), 0);
            badge.setLayoutParams(badgeParams);
            row.addView(badge);
            TextView label = LyricsUiHelpers.createTitleText(context, AppHelpers.getProviderLabel(ui, (LyricsSource) item));
            label.setTextSize(15.0F);
            row.addView(label);
            list.addView(row);
            priority++;
        }
    }
}

package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One source of the plain-lyrics source picker: its priority badge (shown only while the source
 * is selected) and its label. The picker (LyricsSourceFunction) restyles it on every change.
 */
public final class LyricsSourceButton extends LinearLayout {
    public final SettingsUi ui;
    public final LyricsSource provider;
    public final TextView badge;
    public final TextView label;

    public LyricsSourceButton(SettingsUi ui, LyricsSource provider, String text) {
        super(ui);
        this.ui = ui;
        this.provider = provider;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(ui.dpToPx(8), 0, ui.dpToPx(8), 0);
        setClickable(true);
        setFocusable(true);
        setOnTouchListener(new TouchScaleListener(0.96f));
        TextView badge = new TextView(ui);
        badge.setTextSize(11.0f);
        badge.setTypeface(Typeface.DEFAULT_BOLD);
        badge.setGravity(Gravity.CENTER);
        badge.setTextColor(UiHelper.getColorScheme(ui).onAccent);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setShape(GradientDrawable.OVAL);
        badgeBackground.setColor(UiHelper.getColorScheme(ui).accent);
        badge.setBackground(badgeBackground);
        badge.setLayoutParams(new LinearLayout.LayoutParams(ui.dpToPx(18), ui.dpToPx(18)));
        badge.setVisibility(View.GONE);
        // The badge only labels the label's state; screen readers get the state description.
        badge.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.badge = badge;
        addView(badge);
        TextView label = new TextView(ui);
        label.setText(text);
        label.setTextSize(13.0f);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setMaxLines(1);
        label.setEllipsize(android.text.TextUtils.TruncateAt.END);
        label.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.label = label;
        addView(label);
    }
}

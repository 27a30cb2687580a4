/*
 * Builds the settings header once, in the constructor. A horizontal controls row holds the accent
 * picker and a theme toggle button, and is passed to PageHeader.create together with the settings
 * title. The header that comes back is added as this view's only child. The picker and the toggle
 * stay in fields so other code can reach them after construction.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

/**
 * The head of the settings HOME page: its title, and at its end the theme controls, the accent
 * picker (ThemeSelector) and the light/dark switch (SettingsClickListener kind 0, which runs
 * MainUiActions.toggleThemeMode). The recent lyrics list lives on the LYRICS page.
 */
public final class LyricsCardView extends LinearLayout {
    public final SettingsUi ui;
    public final ThemeSelector accentPicker;
    public final View themeToggle;

    public LyricsCardView(SettingsUi ui) {
        super(ui);
        this.ui = ui;
        setOrientation(VERTICAL);
        // Fills the parent's width and wraps its content height; -1 is MATCH_PARENT and -2 is
        // WRAP_CONTENT.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        LinearLayout controls = new LinearLayout(ui);
        controls.setOrientation(HORIZONTAL);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        this.accentPicker = new ThemeSelector(ui);
        controls.addView(this.accentPicker);
        this.themeToggle = buildThemeToggle(ui);
        controls.addView(this.themeToggle);
        addView(PageHeader.create(ui, ui.getString(R.string.ui_settings), controls, 2));
    }

    /** A rounded button that says what it switches: light or dark. */
    private static View buildThemeToggle(SettingsUi ui) {
        AirLyricsPalette palette = UiHelper.getColorScheme(ui);
        TextView button = new TextView(ui);
        button.setText(R.string.ui_light_dark);
        button.setTextSize(13.0F);
        button.setTextColor(palette.textStrong);
        button.setGravity(Gravity.CENTER);
        button.setPadding(ui.dpToPx(12), 0, ui.dpToPx(12), 0);
        // Wraps its width and is 40 dp tall. The 20 dp corner radius set below is half that
        // height, which gives a pill shape.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, ui.dpToPx(40));
        params.setMargins(ui.dpToPx(6), 0, 0, 0);
        button.setLayoutParams(params);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ui.dpToPx(20));
        background.setColor(palette.card);
        background.setStroke(ui.dpToPx(1), palette.outline);
        button.setBackground(background);
        button.setOnTouchListener(new TouchScaleListener(0.9F));
        button.setOnClickListener(new SettingsClickListener(ui, (byte) 0));
        return button;
    }
}

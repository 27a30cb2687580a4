package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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

    /** A round button with a half-filled disc, the usual light/dark sign. */
    private static View buildThemeToggle(SettingsUi ui) {
        AirLyricsPalette palette = UiHelper.getColorScheme(ui);
        FrameLayout button = new FrameLayout(ui);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ui.dpToPx(40), ui.dpToPx(40));
        params.setMargins(ui.dpToPx(6), 0, 0, 0);
        button.setLayoutParams(params);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(palette.card);
        background.setStroke(ui.dpToPx(1), palette.outline);
        button.setBackground(background);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(ui.dpToPx(2), palette.textStrong);
        ShapeDrawable half = new ShapeDrawable(new ArcShape(90.0F, 180.0F));
        half.getPaint().setColor(palette.textStrong);
        View sign = new View(ui);
        sign.setBackground(new LayerDrawable(new Drawable[]{ring, half}));
        sign.setLayoutParams(new FrameLayout.LayoutParams(ui.dpToPx(20), ui.dpToPx(20), Gravity.CENTER));
        button.addView(sign);
        button.setClickable(true);
        button.setFocusable(true);
        button.setOnTouchListener(new TouchScaleListener(0.9F));
        button.setOnClickListener(new SettingsClickListener(ui, (byte) 0));
        return button;
    }
}

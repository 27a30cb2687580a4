/*
 * Draws a circular icon button with two looks. setOpen rebuilds the whole look every time it is
 * called: the icon, its tint, an oval background with a 1 dp stroke, and the spoken description.
 * The constructor calls it once, so the first frame already matches the state it was given.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fensavio.airlyrics.R;

/**
 * The round button in the saved lyrics header: a magnifier while the search bar is closed, a
 * cross while it is open.
 */
public final class SearchToggleButton extends FrameLayout {
    public final SettingsUi ui;
    public final int accentColor;
    public final ImageView icon;

    public SearchToggleButton(SettingsUi ui, int accentColor, boolean open) {
        super(ui);
        this.ui = ui;
        this.accentColor = accentColor;
        ImageView icon = new ImageView(ui);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The icon is a 22 dp square, centred in the frame and scaled down to fit without
        // cropping.
        icon.setLayoutParams(new FrameLayout.LayoutParams(ui.dpToPx(22), ui.dpToPx(22), Gravity.CENTER));
        this.icon = icon;
        addView(icon);
        setOpen(open);
    }

    /**
     * Open gives an accent fill and stroke with an onAccent icon. Closed gives a surfaceLight fill
     * with the palette stroke and an accent-tinted icon. A fresh drawable is built each time, so
     * no background state carries over between calls.
     */
    public final void setOpen(boolean open) {
        SettingsUi ui = this.ui;
        AirLyricsPalette palette = UiHelper.getColorScheme(ui);
        this.icon.setImageResource(open ? R.drawable.ic_air_close : R.drawable.ic_air_search);
        this.icon.setColorFilter(open ? palette.onAccent : this.accentColor);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(open ? this.accentColor : palette.surfaceLight);
        background.setStroke(ui.dpToPx(1), open ? this.accentColor : palette.stroke);
        setBackground(background);
        // The content description switches with the state, so accessibility services announce the
        // action a tap will take.
        setContentDescription(ui.getString(open ? R.string.ui_close_search : R.string.ui_search));
    }
}

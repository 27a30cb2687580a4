/*
 * A horizontal row of coloured dots built entirely by setOpen, which clears and rebuilds the row
 * on every call. Each rebuild reads the current accent and dark mode from the host SettingsUi, so
 * calling setOpen again also picks up a changed accent or mode. Every dot gets a press-scale
 * listener and a click listener chosen by whether it is the current accent.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The accent colour picker: closed it shows the current accent as one dot; open it shows a dot
 * per accent. Tapping the current dot opens or closes it, tapping another one selects it
 * (MainUiActions.selectThemeAccent).
 */
public final class ThemeSelector extends LinearLayout {
    public final SettingsUi host;
    public boolean open;

    public ThemeSelector(SettingsUi host) {
        super(host);
        this.host = host;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Starting closed, the row holds only the current accent's dot.
        setOpen(false);
    }

    public final void setOpen(boolean open) {
        this.open = open;
        // Old dots are removed first so a rebuild never adds a second set beside the first.
        removeAllViews();
        SettingsUi host = this.host;
        ThemeOption current = host.loadAccentTheme();
        boolean dark = host.isDarkMode();
        for (Object item : ThemeOption.ALL_OPTIONS) {
            ThemeOption option = (ThemeOption) item;
            boolean selected = option == current;
            // When closed, every option but the current one is skipped, so the row shows exactly
            // one dot as long as the current accent is in ALL_OPTIONS.
            if (!open && !selected) {
                continue;
            }
            View dot = new View(host);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ThemeColors.resolvePalette(option, dark).accent);
            if (selected) {
                // Only the current dot gets a 2 dp ring in the scheme's strong text colour, which
                // marks it in the open row.
                circle.setStroke(host.dpToPx(2), UiHelper.getColorScheme(host).textStrong);
            }
            dot.setBackground(circle);
            // Each dot is 28 dp square with 4 dp on each side, so neighbouring dots sit 8 dp
            // apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(host.dpToPx(28), host.dpToPx(28));
            params.setMargins(host.dpToPx(4), 0, host.dpToPx(4), 0);
            dot.setLayoutParams(params);
            dot.setContentDescription(option.key);
            dot.setOnTouchListener(new TouchScaleListener(0.9F));
            // The current accent toggles the picker; any other one is chosen.
            dot.setOnClickListener(selected ? new ClickListenerAdapter(this, (byte) 8) : new ToggleClickListener(false, this, option));
            addView(dot);
        }
    }
}

/*
 * Keeps the search bar's button state, bottom margin, visibility and entrance animation in step.
 * The constructor applies the initial state without animation, and later calls to apply switch it.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows or hides the saved lyrics search bar; while hidden it also gives up its bottom margin.
 */
public final class SearchBarToggle {
    public final SettingsUi ui;
    public final SearchToggleButton button;
    public final LinearLayout bar;
    public final int margin;

    public SearchBarToggle(SettingsUi ui, SearchToggleButton button, LinearLayout bar, int margin, boolean open) {
        this.ui = ui;
        this.button = button;
        this.bar = bar;
        this.margin = margin;
        apply(open, false);
    }

    public final void apply(boolean open, boolean animate) {
        LinearLayout bar = this.bar;
        this.button.setOpen(open);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bar.getLayoutParams();
        // The margin is zeroed while closed, so the GONE bar leaves no gap.
        params.bottomMargin = open ? this.margin : 0;
        bar.setLayoutParams(params);
        // Any running fade is cancelled first, so it cannot keep changing alpha or translation
        // after the new state is set.
        bar.animate().cancel();
        if (open) {
            bar.setVisibility(View.VISIBLE);
            if (animate) {
                bar.setAlpha(0.0F);
                // Opening with animation starts 8 dp above its place at alpha 0 and slides in over
                // 160 ms.
                bar.setTranslationY(-this.ui.dpToPx(8));
                bar.animate().alpha(1.0F).translationY(0.0F).setDuration(160L).start();
            } else {
                bar.setAlpha(1.0F);
                bar.setTranslationY(0.0F);
            }
        } else {
            bar.setVisibility(View.GONE);
        }
    }
}

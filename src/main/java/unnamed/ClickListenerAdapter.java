/*
 * One listener class serves several screens. The constructor keeps an untyped target, and onClick
 * casts it to the type the kind implies. A kind paired with the wrong target type therefore throws
 * ClassCastException at click time.
 */
package unnamed;

import android.view.View;

/**
 * Click listener whose kind picks what a click does with target.
 */
public final class ClickListenerAdapter implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ClickListenerAdapter(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every kind not matched below reaches default, so any new kind must either get its own
        // case or carry a LazyValue target.
        switch (this.kind) {
            case 0:
                // A tap on the dimmed area around a floating settings panel closes it.
                AppUtils.closePanel2((LyricsStylePreviewPanel) this.target);
                return;
            case 1: {
                // The info icon shows or hides its explanation text.
                View info = (View) this.target;
                // INVISIBLE counts as not visible and becomes VISIBLE; a visible view becomes
                // GONE, so it also gives up its layout space.
                info.setVisibility(info.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            }
            case 3: {
                // A tap anywhere on an app row flips its switch.
                SwitchView toggle = ((AppChoiceRowViews) this.target).toggle;
                toggle.setChecked(!toggle.isChecked());
                return;
            }
            case 6:
                // "View all" under the recent lyrics opens the saved lyrics page.
                ((SettingsUi) this.target).getStateHolder().openSettingsSubPage.map(SettingsSubPage.SAVED_LYRICS);
                return;
            case 7: {
                // A tap on the row flips the switch it holds.
                SwitchView toggle = (SwitchView) this.target;
                toggle.setChecked(!toggle.isChecked());
                return;
            }
            case 8: {
                // The current accent's dot opens or closes the accent picker.
                ThemeSelector selector = (ThemeSelector) this.target;
                // Reads the selector's current open field and sets its inverse, so repeated taps
                // alternate between open and closed.
                selector.setOpen(!selector.open);
                return;
            }
            default:
                // 2, 4 and 5 run the action they wrap.
                ((LazyValue) this.target).compute();
        }
    }
}

/*
 * Handles taps on one bottom-bar tab. It either toggles the floating overlay or switches to the
 * tab's page through the UI's state holder.
 */
package unnamed;

import android.view.View;

/**
 * A tab of the bottom bar. The active FLOATING tab is the overlay switch (it shows or hides the
 * floating lyrics); any other tap selects the tab's page.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final ControlMode mode;
    public final SettingsUi ui;
    public final byte kind;

    public ModeClickListener(ControlMode mode, SettingsUi ui, byte kind) {
        this.mode = mode;
        this.ui = ui;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SettingsUi ui = this.ui;
        MainUiActions actions = ui.getStateHolder();
        // The toggle happens only when FLOATING is both the tapped tab and the page already shown.
        // The first tap on FLOATING just selects its page.
        if (this.mode == ControlMode.FLOATING && ui.getPermissionState().page == ControlMode.FLOATING) {
            actions.toggleFloatingFromNav.compute();
            return;
        }
        // Selects the page for every tab except an already-active FLOATING one.
        actions.selectPage.map(this.mode);
    }
}

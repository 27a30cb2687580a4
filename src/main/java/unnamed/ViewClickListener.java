/*
 * Handles a click according to the byte kind given at construction. The first constructor holds
 * the settings UI, the button to relabel and the preview panel. The second holds a permission
 * entry and its row, with no panel. Kinds 1 and 2 need the first constructor, because they cast
 * owner to SettingsUi and call the panel. Any other kind casts owner to PermissionEntry and runs
 * its openSettings action.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Click actions chosen by kind. 1 toggles the overlay's drag lock and 2 its click-through from
 * the display control panel, then relabel the button and refresh the panel's summary rows. 12
 * opens the settings screen of a permission row.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object owner;
    public final Object view;
    public final LyricsStylePreviewPanel panel;

    public ViewClickListener(SettingsUi ui, TextView button, LyricsStylePreviewPanel panel, byte kind) {
        this.kind = kind;
        this.owner = ui;
        this.view = button;
        this.panel = panel;
    }

    public ViewClickListener(PermissionEntry entry, View row, byte kind) {
        this.kind = kind;
        this.owner = entry;
        this.view = row;
        // panel stays null here, so this constructor suits only the default kind; kinds 1 and 2
        // call the panel.
        this.panel = null;
    }

    @Override
    public final void onClick(View clicked) {
        switch (this.kind) {
            case 1: {
                SettingsUi ui = (SettingsUi) this.owner;
                // The toggle updates the screen state before it returns, so the label reads the
                // new value.
                ui.getStateHolder().toggleLock.compute();
                ((TextView) this.view).setText(ui.getDragLockLabel());
                // The summary rows are refreshed after the toggle and the relabel, so they show
                // the same new state as the button.
                this.panel.refreshSummaryRows();
                return;
            }
            case 2: {
                // Same order as kind 1: toggle first, then read the label, so the label shows the
                // new click-through state.
                SettingsUi ui = (SettingsUi) this.owner;
                ui.getStateHolder().toggleClickThrough.compute();
                ((TextView) this.view).setText(ui.getClickThroughLabel());
                this.panel.refreshSummaryRows();
                return;
            }
            default:
                ((PermissionEntry) this.owner).openSettings.compute();
                return;
        }
    }
}

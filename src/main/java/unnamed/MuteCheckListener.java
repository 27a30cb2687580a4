/*
 * Writes the switch's new state straight into shared preferences on every toggle. No other state
 * is kept, and kind plays no part in the write.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * The "mute status popups" switch on the system settings page: stores app_settings/toaster_muted,
 * which the toast helper reads before showing a status popup.
 */
public final class MuteCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final SettingsUi ui;

    public MuteCheckListener(SettingsUi ui, byte kind) {
        this.kind = kind;
        this.ui = ui;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Falls back to the ui object itself as the Context when it has no application context.
        Context applicationContext = this.ui.getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE. The stored value mirrors the switch directly: checked
        // means muted.
        CommonUtils.putBooleanPreference(applicationContext != null ? applicationContext : this.ui, "app_settings", 0, "toaster_muted", checked);
    }
}

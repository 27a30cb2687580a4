/*
 * Click handler for two settings rows. Mode 0 toggles lyrics auto-save and any other mode toggles
 * lyrics auto-search. The status view then shows the new on or off label, and the ui_updated
 * message is shown through Coroutines.showStatus.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

public final class SettingToggleListener implements View.OnClickListener {

	public final byte mode;
	public final SettingsUi settingsHost;
	public final TextView statusView;
	public final SettingsUi messageHost;

	public SettingToggleListener(SettingsUi settingsHost, TextView statusView, SettingsUi messageHost, byte mode) {
		this.mode = mode;
		this.settingsHost = settingsHost;
		this.statusView = statusView;
		this.messageHost = messageHost;
	}

	@Override
	public final void onClick(View clicked) {
		SettingsUi host;
		SettingsUi target;
		TextView status;
		switch(this.mode) {
			case 0:
				host = this.settingsHost;
				target = this.messageHost;
				status = this.statusView;
				// The click flips the preference; the new value picks the label.
				boolean autoSaveOn = (Boolean)host.getStateHolder().toggleLyricsAutoSave.compute();
				int autoSaveText;
				if (autoSaveOn) {
					autoSaveText = R.string.ui_auto_save_on;
				} else {
					autoSaveText = R.string.ui_auto_save_off;
				}

				status.setText(autoSaveText);
				// The message text comes from the settings host, while messageHost is the target
				// passed to showStatus along with the status view.
				String message = host.getString(R.string.ui_updated);
				Coroutines.showStatus(target, status, null, message);
				break;
			default:
				host = this.settingsHost;
				target = this.messageHost;
				status = this.statusView;
				// Auto-search uses the online-fallback strings for its label, and the value
				// returned by compute again picks the on or off label.
				boolean fallbackOn = (Boolean)host.getStateHolder().toggleLyricsAutoSearch.compute();
				int fallbackText;
				if (fallbackOn) {
					fallbackText = R.string.ui_online_fallback_on;
				} else {
					fallbackText = R.string.ui_online_fallback_off;
				}

				status.setText(fallbackText);
				String fallbackMessage = host.getString(R.string.ui_updated);
				Coroutines.showStatus(target, status, null, fallbackMessage);
		}

	}
}

/*
 * Click handler that toggles the floating bubble's background. It reads the current flag through
 * DefaultStyles.load and writes the inverse into the floating_lyrics_style preferences. It then
 * updates the button text, the overlay and the preview, all after the write.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

/**
 * The on/off button of the background bubble panel: flips floating_lyrics_style/
 * background_enabled, relabels the button, reloads the overlay and refreshes the preview.
 */
public final class BackgroundToggleListener implements View.OnClickListener {
    public final byte kind;
    public final SettingsUi ui;
    public final TextView toggle;
    public final LyricsStylePreviewPanel panel;

    public BackgroundToggleListener(SettingsUi ui, TextView toggle, LyricsStylePreviewPanel panel, byte kind) {
        this.kind = kind;
        this.ui = ui;
        this.toggle = toggle;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // The new value is the opposite of the stored one, so repeated taps alternate between on
        // and off.
        boolean enabled = !DefaultStyles.load(this.ui).backgroundEnabled;
        FloatingWindowController controller = this.ui.host.getFloatingPanel();
        SharedPreferences.Editor editor = controller.appContext.getSharedPreferences("floating_lyrics_style", 0).edit();
        editor.putBoolean("background_enabled", enabled);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        this.toggle.setText(enabled ? R.string.ui_background_on : R.string.ui_background_off);
        // Reloads the overlay after the write, so that it can pick up the new background setting.
        controller.restoreIfEnabled();
        this.panel.refreshPreview();
    }
}

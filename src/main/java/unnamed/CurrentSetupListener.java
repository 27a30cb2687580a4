/*
 * On each click, opens the floating panel anchored to the stored button and titled with the
 * current-setup string, with a FloatingStyleMenu built from the same ui and panel supplying its
 * contents.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

/**
 * The "View current setup" button: opens a read-only panel listing every floating setting
 * (FloatingStyleMenu kind 15 fills it).
 */
public final class CurrentSetupListener implements View.OnClickListener {
    public final LyricsStylePreviewPanel panel;
    public final TextView button;
    public final SettingsUi ui;

    public CurrentSetupListener(LyricsStylePreviewPanel panel, TextView button, SettingsUi ui) {
        this.panel = panel;
        this.button = button;
        this.ui = ui;
    }

    @Override
    public final void onClick(View view) {
        // A new menu object is built for every click; the null argument is passed straight to
        // showFloatingPanel.
        AppUtils.showFloatingPanel(this.panel, this.button, this.ui.getString(R.string.ui_view_current_setup), null, new FloatingStyleMenu(this.ui, this.panel, (byte) 15));
    }
}

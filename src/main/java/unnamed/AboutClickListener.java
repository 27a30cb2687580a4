/*
 * Handles taps on the two ABOUT page buttons. Every tap first bounces the pressed button. Kind 0
 * then shows a changelog dialog whose action handler reaches that dialog through a holder. Any
 * other kind passes the project URL to the state holder's openUrl mapper.
 */
package unnamed;

import android.view.View;

import com.fensavio.airlyrics.R;

/**
 * The ABOUT page buttons: 0 shows the changelog, 1 opens the project page.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final View button;
    public final SettingsUi ui;
    public final byte kind;

    public AboutClickListener(View button, SettingsUi ui, byte kind) {
        this.button = button;
        this.ui = ui;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SettingsUi ui = this.ui;
        LyricsUiHelpers.animateBounce(this.button);
        if (this.kind == 0) {
            // The holder gets the dialog, so "view full changelog" can close it before opening
            // the full one.
            LyricViewHolder dialogHolder = new LyricViewHolder();
            dialogHolder.value = UiHelper.showDialog(ui, ui.getString(R.string.ui_changelog), null, ui.getString(R.string.ui_ok), null, null,
                    new UiActionHandler(ui, dialogHolder, (byte) 0), null, null, 472);
            return;
        }
        // Every kind other than 0 ends here, so kind 1 and any unexpected kind both open the
        // project page.
        ui.getStateHolder().openUrl.map(ui.getString(R.string.project_url));
    }
}

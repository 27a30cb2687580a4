/*
 * Handles taps on the manual search row: it plays a bounce on the tapped view, then builds a
 * ConfirmDialogAction from the stored host and ui with kind 0 and runs its compute().
 */
package unnamed;

import android.view.View;

/**
 * The manual search row of the media page: a tap asks whether to search the lyrics of the current
 * song online again (replacing the saved ones), the same prompt as the LYRICS page button.
 */
public final class ManualSearchClickListener implements View.OnClickListener {
    public final SettingsUi ui;
    public final LyricViewHolder row;
    public final LyricViewHolder title;
    public final LyricViewHolder subtitle;
    public final SettingsUi host;

    public ManualSearchClickListener(SettingsUi ui, LyricViewHolder row, LyricViewHolder title, LyricViewHolder subtitle, SettingsUi host) {
        this.ui = ui;
        this.row = row;
        this.title = title;
        this.subtitle = subtitle;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The bounce runs first, so the tap gets feedback before compute() starts the prompt work.
        LyricsUiHelpers.animateBounce(view);
        new ConfirmDialogAction(this.host, this.ui, (byte) 0).compute();
    }
}

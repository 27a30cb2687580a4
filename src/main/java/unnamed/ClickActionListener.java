/*
 * On click, bounces the tapped view and then opens a message dialog. The dialog's title and body
 * are strings read through ui, and the dialog is shown for context.
 */
package unnamed;

import android.view.View;

import com.fensavio.airlyrics.R;

/**
 * The info icon next to the word-by-word row of the current song's lyrics card: explains what
 * local word-by-word lyrics are and how their file is written.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final SettingsUi ui;
    public final SettingsUi context;
    public final byte kind;
    public final boolean flag;

    public ClickActionListener(SettingsUi ui, SettingsUi context, byte kind, boolean flag) {
        this.ui = ui;
        this.context = context;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        // The title and message are both looked up through ui, while context is what the dialog is
        // shown for; the two may be the same object.
        LyricsUiHelpers.animateBounce(view);
        SettingsUi ui = this.ui;
        UiHelper.showMessageDialog(this.context, ui.getString(R.string.ui_local_word_by_word_lyrics_title),
                ui.getString(R.string.ui_word_by_word_lyrics_format_hint));
    }
}

/*
 * Maps its kind to a dialog title and a split mode, and hands both to
 * LoadingStateHelper.showRemoveConfirmation. Nothing is removed in this class itself.
 */
package unnamed;

import com.fensavio.airlyrics.R;

/**
 * The remove buttons of the current song's lyrics card: each asks first, then removes the plain
 * (kind 0), word-by-word (1) or all (2) local lyrics of the song.
 */
public final class RemoveConfirmAction implements LazyValue {
    public final SettingsUi ui;
    public final SettingsUi context;
    public final CurrentMediaUiInfo info;
    public final byte kind;

    public RemoveConfirmAction(SettingsUi ui, SettingsUi context, CurrentMediaUiInfo info, byte kind) {
        this.ui = ui;
        this.context = context;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        int titleRes;
        SplitMode mode;
        // Any kind other than 0 or 1 falls to default, so 2 and unknown kinds both select ALL.
        switch (this.kind) {
            case 0:
                titleRes = R.string.ui_remove_plain_lrc;
                mode = SplitMode.PLAIN;
                break;
            case 1:
                titleRes = R.string.ui_remove_word_by_word_lyrics;
                mode = SplitMode.WORD_BY_WORD;
                break;
            default:
                titleRes = R.string.ui_remove_all_lyrics;
                mode = SplitMode.ALL;
                break;
        }
        // The title text is resolved through ui before the call, while context and info go through
        // unchanged.
        LoadingStateHelper.showRemoveConfirmation(this.context, this.info, this.ui, this.ui.getString(titleRes), mode, null);
        return ProfileOpCodes.typeTen;
    }
}

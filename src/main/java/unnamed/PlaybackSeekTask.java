/*
 * Deferred action for the lyrics style preview panel, chosen by the action byte. Values 0 to 3
 * call bindSongLyric on the time view with -1000, 1000, -100 or 100. Any other value refreshes the
 * view from the current media state instead. Every branch returns ProfileOpCodes.typeTen, so
 * callers get the same result whichever action ran.
 */
package unnamed;

import android.widget.TextView;

import com.fensavio.airlyrics.R;

public final class PlaybackSeekTask implements LazyValue {

    public final byte action;
    public final LyricsStylePreviewPanel playback;
    public final TextView timeView;

    public PlaybackSeekTask(LyricsStylePreviewPanel lyricsStylePreviewPanel, TextView textView, byte action) {
        this.action = action;
        this.playback = lyricsStylePreviewPanel;
        this.timeView = textView;
    }

    @Override // unnamed.LazyValue
    public final Object compute() {
        TextView textView = this.timeView;
        LyricsStylePreviewPanel playback = this.playback;
        switch (action) {
            case 0:
                playback.bindSongLyric(-1000L, textView);
                return ProfileOpCodes.typeTen;
            case 1:
                playback.bindSongLyric(1000L, textView);
                return ProfileOpCodes.typeTen;
            case 2:
                playback.bindSongLyric(-100L, textView);
                return ProfileOpCodes.typeTen;
            case 3:
                playback.bindSongLyric(100L, textView);
                return ProfileOpCodes.typeTen;
            default:
                final SettingsUi gestureAdapter = playback.host;

                // Without a selected song there is no position to show
                if (!(Boolean) gestureAdapter.getStateHolder().resetLyricsOffsetForCurrentMedia.compute()) {
                    // A false result from resetLyricsOffsetForCurrentMedia shows a toast and
                    // replaces the time with a waiting label; no offset is applied.
                    gestureAdapter.host.toastPresenter.showMessage(R.string.ui_please_play_and_select_a_song_first);
                    textView.setText(R.string.ui_waiting_for_current_song);
                }
                else {
                    String newTimeStr;
                    // After a true result the label is built for an offset of 0, and the summary
                    // rows are refreshed to match it.
                    newTimeStr = UiHelper.getOffsetLabel(gestureAdapter, 0L);

                    textView.setText(newTimeStr);
                    playback.refreshSummaryRows();
                }
                return ProfileOpCodes.typeTen;
        }
    }
}

/*
 * Runs when an import-type row is tapped. It dismisses the dialog, stores a pending LyricsTrack
 * for the song in the controller's view model, and then makes a request through the permission
 * handler's overlay channel.
 */
package unnamed;

import android.app.Dialog;

/**
 * A row of the "choose import type" dialog: kind 0 imports plain lyrics, 1 word-by-word lyrics.
 * It closes the dialog, records the pending import for the song (persisted, so it survives a
 * recreation while the picker is open) and opens the lyrics file picker, whose answer goes to
 * handleLyricsFileResult.
 */
public final class LrcExportAction implements LazyValue {
    public final ServiceHolder holder;
    public final SongIdentity song;
    public final LyricViewHolder dialogRef;
    public final byte kind;

    public LrcExportAction(ServiceHolder holder, SongIdentity song, LyricViewHolder dialogRef, byte kind) {
        this.holder = holder;
        this.song = song;
        this.dialogRef = dialogRef;
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        Dialog dialog = (Dialog) this.dialogRef.value;
        // A null dialog is skipped, and the rest of the action still runs.
        if (dialog != null) {
            dialog.dismiss();
        }
        FloatingControlController controller = this.holder.controller;
        // Only kind 0 means plain, and every other kind means word-by-word.
        SegmentMode mode = this.kind == 0 ? SegmentMode.PLAIN : SegmentMode.WORD_BY_WORD;
        controller.viewModel.updateState(true, new SwitchedTaskCallback(new LyricsTrack(this.song, mode), (byte) 7));
        // The pending track is stored before the request is made, so it is already in place when
        // the answer comes back.
        ResultLaunchers launchers = controller.permissionHandler;
        launchers.overlayChannel.request(launchers.overlayValue);
        return ProfileOpCodes.typeTen;
    }
}

/*
 * Guards against double saves with busy and disables the editor controls. It then hands the text
 * and every view holder to LyricsFetchTask2 through the host, which stores the text and later
 * passes control to SaveResultTask. busy is set here and cleared only by SaveResultTask, so one
 * save runs at a time per editor.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * "Save changes" in the lyrics editor: the editor turns busy (its buttons dimmed, cancel ignored),
 * the text is checked and stored on the IO dispatcher (LyricsFetchTask2), and SaveResultTask
 * reports back on the main thread.
 */
public final class SaveAction implements LazyValue {
    public final ItemMapper callback;
    public final LyricsItem item;
    public final SettingsUi context;
    /**
     * Set while a save runs.
     */
    public final FlagHolder busy;
    public final LyricViewHolder formatButton;
    public final LyricViewHolder cancelButton;
    public final LyricViewHolder saveButton;
    public final LyricViewHolder editorState;
    public final LyricViewHolder dialogRef;
    public final EditText input;
    public final boolean wordByWord;

    public SaveAction(ItemMapper callback, LyricsItem item, SettingsUi context, FlagHolder busy, LyricViewHolder formatButton,
                      LyricViewHolder cancelButton, LyricViewHolder saveButton, LyricViewHolder editorState,
                      LyricViewHolder dialogRef, EditText input, boolean wordByWord) {
        this.callback = callback;
        this.item = item;
        this.context = context;
        this.busy = busy;
        this.formatButton = formatButton;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.editorState = editorState;
        this.dialogRef = dialogRef;
        this.input = input;
        this.wordByWord = wordByWord;
    }

    @Override
    public final Object compute() {
        // A tap while a save is running is ignored.
        if (this.busy.enabled) {
            return ProfileOpCodes.typeTen;
        }
        // Set before launching, so a second tap before the task starts is already refused.
        this.busy.enabled = true;
        SaveResultTask.setEnabled(false, this.input, this.formatButton, this.cancelButton, this.saveButton);
        FloatingControlController host = this.context.host;
        // The text is read now, so later edits are not part of this save. host.lastUpdateTime is
        // passed as it reads at this moment.
        host.runAction(new LyricsFetchTask2(this.wordByWord, this.context, this.item, this.input.getText().toString(),
                host.lastUpdateTime, this.dialogRef, this.callback, this.busy, this.input, this.formatButton,
                this.cancelButton, this.saveButton, this.editorState));
        return ProfileOpCodes.typeTen;
    }
}

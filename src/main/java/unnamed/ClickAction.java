/*
 * Performs a deferred settings action for the lyrics style screen. compute reads the stored kind,
 * applies a show or hide change or a gravity change through the activity, and returns
 * ProfileOpCodes.UNIT.
 */
package unnamed;

import android.view.Gravity;

/**
 * Kind selects the action: 0 hides and 1 shows the floating lyrics, 2 end gravity, 3 start gravity,
 * anything else center.
 * Each action then reloads the preview.
 */
public final class ClickAction implements LazyValue {

    public final SettingsUi activity;
    public final byte kind;
    /**
     * The panel whose preview is reloaded after every action.
     */
    public final LyricsStylePreviewPanel completion;


    public ClickAction(SettingsUi activity, LyricsStylePreviewPanel completion, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.completion = completion;
    }

    @Override
    public final Object compute() {
        byte kind = this.kind;
        LyricsStylePreviewPanel panel = this.completion;
        SettingsUi activity = this.activity;
        // Example: kind 3 saves START | CENTER_VERTICAL, so the preview shows lyrics at the start
        // edge, vertically centred. A kind such as 4 or -1 takes the default branch and centres
        // them.
        switch (kind) {
            case 0:
               // The show and hide kinds go through the state holder's lazy values and leave the
               // saved gravity untouched.
               activity.getStateHolder().hideFloatingLyrics.compute();
               panel.reloadPreview();
               return ProfileOpCodes.UNIT;
            case 1:
               activity.getStateHolder().showFloatingLyrics.compute();
               panel.reloadPreview();
               return ProfileOpCodes.UNIT;
            case 2:
               activity.saveGravity(Gravity.END | Gravity.CENTER_VERTICAL);
               panel.reloadPreview();
               return ProfileOpCodes.UNIT;
            case 3:
               activity.saveGravity(Gravity.START | Gravity.CENTER_VERTICAL);
               panel.reloadPreview();
               return ProfileOpCodes.UNIT;
            default:
               activity.saveGravity(Gravity.CENTER);
               panel.reloadPreview();
               return ProfileOpCodes.UNIT;
        }
    }
}

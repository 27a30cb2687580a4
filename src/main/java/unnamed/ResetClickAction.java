/*
 * Runs the reset, closes a bubble that may be open, and then re-evaluates the panel's settings
 * binding if it has one.
 */
package unnamed;

/**
 * The Reset button of a floating style panel: writes the preset's values back (the reset action
 * also reloads the overlay and the preview), then rebuilds the open panel's controls so they show
 * the reset values.
 */
public final class ResetClickAction implements LazyValue {
    public final ActionPair action;
    public final LyricViewHolder resetBindingRef;
    public final LyricsStylePreviewPanel panel;
    public final LyricViewHolder bubbleHandleRef;

    public ResetClickAction(ActionPair action, LyricViewHolder resetBindingRef, LyricsStylePreviewPanel panel, LyricViewHolder bubbleHandleRef) {
        this.action = action;
        this.resetBindingRef = resetBindingRef;
        this.panel = panel;
        this.bubbleHandleRef = bubbleHandleRef;
    }

    @Override
    public final Object compute() {
        // The reset runs first, so the binding below reads the restored values.
        this.action.reset.compute();
        AppUtils.closeBubbleIfActive(this.panel, this.bubbleHandleRef);
        // The rebuilt controls are in place; the binding re-evaluates the button state.
        SettingsUpdateTask binding = this.panel.updateTask;
        // updateTask may be null when no binding was set up; the reset has applied regardless.
        if (binding != null) {
            binding.compute();
        }
        return ProfileOpCodes.typeTen;
    }
}

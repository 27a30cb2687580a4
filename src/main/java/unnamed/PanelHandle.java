/*
 * Pairs a style panel with the bubble holder shown for it, so a settings change can be forwarded
 * to AppUtils.closeBubbleIfActive with both references.
 */
package unnamed;

/**
 * Handle of a floating panel shown by AppUtils.showFloatingPanel. The display-scope panel keeps
 * it (LyricsStylePreviewPanel.settingsCallback) so a changed scope rebuilds its content, as long as
 * that panel is still the one on screen.
 */
public final class PanelHandle {
    public final LyricsStylePreviewPanel panel;
    public final LyricViewHolder bubbleHandleRef;

    public PanelHandle(LyricsStylePreviewPanel panel, LyricViewHolder bubbleHandleRef) {
        this.panel = panel;
        this.bubbleHandleRef = bubbleHandleRef;
    }

    public final void onSettingsChanged() {
        AppUtils.closeBubbleIfActive(this.panel, this.bubbleHandleRef);
    }
}

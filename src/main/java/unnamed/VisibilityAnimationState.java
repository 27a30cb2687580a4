/*
 * Applies one stored visibility to the host's toolbar unless onStart has set the cancelled flag
 * first; onStop sets the toolbar back to 0, which is View.VISIBLE.
 */
package unnamed;

public final class VisibilityAnimationState extends UiHelper {
    public final byte visibility;
    public boolean cancelled = false;
    public final ToolbarWrapper host;

    public VisibilityAnimationState(ToolbarWrapper host, int visibility) {
        this.host = host;
        // The value is narrowed to a byte; the View visibility constants 0, 4 and 8 fit in one.
        this.visibility = (byte) visibility;
    }

    @Override // unnamed.UiHelper
    public final void applyVisibility() {
        if (this.cancelled) {
            return;
        }
        this.host.toolbar.setVisibility(this.visibility);
    }

    @Override // unnamed.UiHelper
    public final void onStart() {
        // Once this flag is set, this class never clears it, so applyVisibility does nothing from
        // then on.
        this.cancelled = true;
    }

    @Override // unnamed.UiHelper
    public final void onStop() {
        this.host.toolbar.setVisibility(0);
    }
}

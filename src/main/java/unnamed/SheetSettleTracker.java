/*
 * settleTo records the latest target and posts one frame callback on the sheet's captured view.
 * settlePosted stops a second call from posting a duplicate while one is pending, and a newer
 * target simply replaces targetState for the pending frame to use.
 */
package unnamed;

/**
 * Keeps a side sheet settling towards its target state: each frame (DeferredRunnable default kind)
 * asks the drag helper for one more step and posts itself again until the sheet arrives.
 */
public final class SheetSettleTracker {
    public final Sheet behavior;
    public boolean settlePosted;
    public int targetState;

    public SheetSettleTracker(Sheet behavior) {
        this.behavior = behavior;
    }

    public void settleTo(int targetState) {
        // Without a drag helper or a captured view, nothing is moving, so the target is left as it
        // was.
        android.view.View view = behavior.dragHelper != null ? behavior.dragHelper.capturedView : null;
        if (view == null) {
            return;
        }
        this.targetState = targetState;
        if (!settlePosted) {
            view.postOnAnimation(new DeferredRunnable(this, (byte) 14));
            // The flag is set only after the post, so any call until it is reset just updates
            // targetState.
            settlePosted = true;
        }
    }

    /** The sheet: its drag helper and state (2 settling; 3 expanded, 5 hidden when it arrives). */
    public static final class Sheet {
        public DragHelper dragHelper;
        public int state;

        public void setStateInternal(int state) {
            this.state = state;
        }
    }
}

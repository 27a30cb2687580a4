/*
 * Reads the current message through the shared holder on every event, so an event on a bar whose
 * message is gone does nothing.
 */
package unnamed;

import android.view.View;

/**
 * Swiping the status message bar: a finished swipe dismisses it; while it is being dragged its
 * timeout waits.
 */
public final class SwipeCallback implements SwipeListener {
    public final LyricViewHolder activeRef;
    public final ToastPresenter presenter;

    public SwipeCallback(LyricViewHolder activeRef, ToastPresenter presenter) {
        this.activeRef = activeRef;
        this.presenter = presenter;
    }

    @Override
    public final void onDismiss(View view) {
        ActiveMessage message = (ActiveMessage) this.activeRef.value;
        if (message != null) {
            this.presenter.dismiss(message);
        }
    }

    @Override
    public final void onDragStateChanged(int state) {
        ActiveMessage message = (ActiveMessage) this.activeRef.value;
        if (message == null) {
            return;
        }
        MessageBarManager manager = MessageBarManager.getInstance();
        // State 1, dragging, pauses the manager's timeout for this bar, and state 0, idle,
        // restores it only if it was paused. State 2, settling, changes nothing, so the timer
        // stays paused until the view is idle.
        if (state == 1) {
            manager.pauseTimeout(message.bar.managerCallback);
        } else if (state == 0) {
            manager.restoreTimeoutIfPaused(message.bar.managerCallback);
        }
    }
}

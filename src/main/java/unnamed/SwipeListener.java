/*
 * Implemented by SwipeCallback, which dismisses the message bar and pauses its timeout.
 */
package unnamed;

import android.view.View;

/**
 * Told when a swipe has dismissed the view, and when dragging starts (1), settles (2) or ends (0).
 */
public interface SwipeListener {
    void onDismiss(View view);

    void onDragStateChanged(int state);
}

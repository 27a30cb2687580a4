/*
 * One callback that returns whether it consumed the given key event.
 */
package unnamed;

import android.view.KeyEvent;

/**
 * The component that handles a key event after the unhandled-key listeners declined it.
 */
public interface KeyEventHandler {
    boolean onKeyEvent(KeyEvent event);
}

/*
 * A menu that keeps its own listeners and notifies each one when it closes.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A menu: closing it tells every listener, which close their views.
 */
public class MenuAdapterItem {
    public final ArrayList<MenuItemListener> listeners = new ArrayList<>();

    /** The top menu of a submenu chain; a plain menu is its own root. */
    public MenuAdapterItem getRootMenu() {
        return this;
    }

    public final void close(boolean allMenusAreClosing) {
        // Iterates over a copy of the list, so a listener may remove itself or others while being
        // notified without breaking the loop.
        for (MenuItemListener listener : new ArrayList<>(listeners)) {
            listener.notifyCallback(this, allMenusAreClosing);
        }
    }
}

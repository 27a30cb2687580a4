/*
 * A callback for menu item choices and for the menu being attached.
 */
package unnamed;

import android.view.MenuItem;

/**
 * Told when a menu item is chosen and when the menu is attached to its view.
 */
public interface MenuCallback {
    /**
     * Returns true when it has handled the chosen item.
     */
    boolean onMenuItemSelected(MenuAdapterItem menu, MenuItem item);

    void onAttached(MenuAdapterItem menu);
}

/*
 * Two callbacks for pointer hover. scheduleTransition receives the adapter's item data;
 * cancelPendingItem receives the platform menu item.
 */
package unnamed;

import android.view.MenuItem;

/**
 * Told when the pointer enters a menu item (a submenu may open after a delay) and leaves it.
 */
public interface HoverListener {
    void scheduleTransition(MenuAdapterItem menu, MenuItemData item);

    void cancelPendingItem(MenuAdapterItem menu, MenuItem item);
}

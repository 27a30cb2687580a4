/*
 * A single-method listener for menu item clicks.
 */
package unnamed;

import android.view.MenuItem;

/**
 * Told when a menu item is clicked; true when it handled the click.
 */
public interface MenuItemClickListener {
    boolean onMenuItemClick(MenuItem item);
}

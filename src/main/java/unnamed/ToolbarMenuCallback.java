/*
 * Both menu events end in one call. onMenuItemClick and onAttached go through
 * owner.menuHelper.notifyChanged, which runs the Runnable given to the constructor.
 */
package unnamed;

import android.view.MenuItem;

/**
 * A toolbar's menu callback: a chosen item or a newly attached menu makes the toolbar's menu host
 * refresh its items.
 */
public final class ToolbarMenuCallback implements MenuItemClickListener {
    public final Owner owner;

    public ToolbarMenuCallback(Runnable onMenuChanged) {
        this.owner = new Owner(new MenuHelper(onMenuChanged));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The refresh runs, then false is returned, so the item click is reported as not handled
        // here.
        this.owner.menuHelper.notifyChanged();
        return false;
    }

    public void onAttached(MenuAdapterItem menu) {
        // The attached menu itself is not read; attaching only triggers the refresh.
        this.owner.menuHelper.notifyChanged();
    }

    /** The toolbar side: its menu host. */
    public static final class Owner {
        public final MenuHelper menuHelper;

        Owner(MenuHelper menuHelper) {
            this.menuHelper = menuHelper;
        }
    }

    /** Refreshes the toolbar's menu items. */
    public static final class MenuHelper {
        public final Runnable onMenuChanged;

        MenuHelper(Runnable onMenuChanged) {
            this.onMenuChanged = onMenuChanged;
        }

        public void notifyChanged() {
            this.onMenuChanged.run();
        }
    }
}

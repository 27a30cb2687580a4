/*
 * The listener interface that menus notify on close and consult before opening a submenu.
 */
package unnamed;

/**
 * Told about a menu closing and asked whether a submenu may open (false lets it open).
 */
public interface MenuItemListener {
    /**
     * allMenusAreClosing tells whether the whole chain is closing or only this menu.
     */
    void notifyCallback(MenuAdapterItem menu, boolean allMenusAreClosing);

    boolean dispatchCanceled(MenuAdapterItem subMenu);
}

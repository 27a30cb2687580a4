/*
 * Links one menu item to its menu and to the submenu that item opens.
 */
package unnamed;

/**
 * One menu item: the menu it belongs to and the submenu it opens, if any.
 */
public final class MenuItemData {
    public final MenuAdapterItem adapterItem;
    /**
     * Null for an item that opens no submenu. It is mutable so a submenu can be attached after the
     * item exists.
     */
    public MediaItemComponent subMenu;

    public MenuItemData(MenuAdapterItem adapterItem) {
        this.adapterItem = adapterItem;
    }
}

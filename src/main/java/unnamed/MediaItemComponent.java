/*
 * A submenu. It remembers the menu it hangs from and the item that opens it, and it resolves its
 * root by walking up through its parents.
 */
package unnamed;

/**
 * A submenu: the menu it opens from and the item that opens it.
 */
public final class MediaItemComponent extends MenuAdapterItem {
    public final MenuAdapterItem parentMenu;
    public final MenuItemData item;

    public MediaItemComponent(MenuAdapterItem parentMenu, MenuItemData item) {
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuAdapterItem getRootMenu() {
        // Recurses up the chain. For a submenu of a submenu of a plain menu, each call defers to
        // its parent until the plain menu returns itself.
        return this.parentMenu.getRootMenu();
    }
}

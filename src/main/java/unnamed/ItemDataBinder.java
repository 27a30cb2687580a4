/*
 * Lets an implementer hold and hand back the MenuItemData bound to it.
 */
package unnamed;

public interface ItemDataBinder {
    void setItemData(MenuItemData itemData);

    MenuItemData getItemData();
}

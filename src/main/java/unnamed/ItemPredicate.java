/*
 * Callback that tests one MenuItemData and returns whether to accept it.
 */
package unnamed;

public interface ItemPredicate {
	boolean accept(MenuItemData itemData);
}

/*
 * Pairs a fixed menu with a callback that may be set or replaced after construction.
 */
package unnamed;

/**
 * A menu presenter: the menu it shows and the callback told about that menu.
 */
public final class ListenerHolder {
    public final MenuAdapterItem menu;
    public MenuItemListener callback;

    public ListenerHolder(MenuAdapterItem menu) {
        this.menu = menu;
    }
}

/*
 * Wraps one opened menu level so PopupHost can track it in its list.
 */
package unnamed;

/**
 * One open level of a cascading popup menu.
 */
public final class PopupEntry {
    public final MenuAdapterItem menu;

    public PopupEntry(MenuAdapterItem menu) {
        this.menu = menu;
    }
}

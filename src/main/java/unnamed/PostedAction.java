/*
 * A Runnable posted on hover in a cascading menu; when it runs, it closes the level after the
 * hovered one.
 */
package unnamed;

/**
 * The delayed hover action of a cascading menu: the level after the hovered one closes, so the
 * hovered item's submenu can take its place.
 */
public final class PostedAction implements Runnable {
    public final ObjectHolder owner;
    public final PopupEntry next;
    public final MenuItemData item;
    public final MenuAdapterItem menu;

    public PostedAction(ObjectHolder owner, PopupEntry next, MenuItemData item, MenuAdapterItem menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        // next is null when the hovered level is the deepest, and then nothing closes. run reads
        // only next; owner, item and menu are just carried along.
        if (this.next != null) {
            this.next.menu.close(false);
        }
    }
}

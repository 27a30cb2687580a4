/*
 * Wraps a fixed array of action items as an action collection.
 */
package unnamed;

public final class ActionArrayHolder implements ActionCollection {
    public final ActionItem[] items;

    public ActionArrayHolder(ActionItem[] actionItemArr) {
        this.items = actionItemArr;
    }
}

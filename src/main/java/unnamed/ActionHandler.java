/*
 * Subclasses must supply execute; onCancel is an optional hook whose default does nothing.
 */
package unnamed;

public abstract class ActionHandler {
    public abstract void execute();

    public void onCancel() {
    }
}

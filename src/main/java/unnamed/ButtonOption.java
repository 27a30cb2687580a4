/*
 * Immutable pairing of a button label with the action computed when that button is tapped.
 */
package unnamed;

/** One button of a button row: its label and what a tap runs. */
public final class ButtonOption {
    public final String label;
    public final LazyValue action;

    public ButtonOption(String label, LazyValue action) {
        this.label = label;
        this.action = action;
    }
}

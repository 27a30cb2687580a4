/*
 * Immutable description of one chip: its id, its label, whether it starts checked, and the action
 * run on tap.
 */
package unnamed;

/**
 * One choice chip of SettingsUi.buildChipRow. action runs when the chip is tapped, after the row
 * has marked it as the selected one.
 */
public final class ChipItem {
    public final String id;
    public final String label;
    /**
     * Sets the initial selection only; taps restyle the chips without changing this value.
     */
    public final boolean checked;
    public final LazyValue action;

    public ChipItem(String id, String label, boolean checked, LazyValue action) {
        this.id = id;
        this.label = label;
        this.checked = checked;
        this.action = action;
    }
}

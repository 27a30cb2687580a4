/*
 * Keeps a style panel's two bound actions together, so the panel can both check whether it matches
 * its preset and restore that preset; the class only stores them.
 */
package unnamed;

/**
 * The reset pair of a floating style panel: isDefault answers whether the panel's values still
 * equal the stored preset (the Reset button is then disabled), reset writes the preset's values
 * back. Both are bound to the panel (PanelAction).
 */
public final class ActionPair {
    public final PanelAction isDefault;
    public final PanelAction reset;

    public ActionPair(PanelAction isDefault, PanelAction reset) {
        this.isDefault = isDefault;
        this.reset = reset;
    }
}

/*
 * Adapts a BinaryFunction to the no-argument LazyValue interface by supplying the panel and its
 * host each time compute runs.
 */
package unnamed;

/**
 * Binds a two-argument style action (StyleAction) to a style panel, so it can run as a plain
 * LazyValue: the action gets the panel and its SettingsUi. Kind 0 is the isDefault check, kind 1
 * the reset; both run the same way.
 */
public final class PanelAction implements LazyValue {
    /**
     * Only tells instances apart; compute does not branch on it.
     */
    public final byte kind;
    public final LyricsStylePreviewPanel panel;
    public final BinaryFunction action;

    public PanelAction(LyricsStylePreviewPanel panel, BinaryFunction action, byte kind) {
        this.kind = kind;
        this.panel = panel;
        this.action = action;
    }

    @Override
    public final Object compute() {
        // host is read at call time, so the action sees the panel's current host rather than the
        // one present at construction.
        return this.action.apply(this.panel, this.panel.host);
    }
}

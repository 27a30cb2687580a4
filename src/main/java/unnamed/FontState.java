/*
 * Holds a FontStore fixed at construction and a replaceable styleHolder callback.
 */
package unnamed;

public final class FontState {
    public TintAnimationCallback styleHolder;
    public final FontStore fontStore;

    public FontState(FontStore fontStore) {
        this.fontStore = fontStore;
    }
}

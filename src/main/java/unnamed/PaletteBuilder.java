/*
 * Answers a fixed dark-mode flag for a bar style and ignores the resources it is given.
 */
package unnamed;

/**
 * The dark-mode test of a bar style: kind 24 (light style) always answers false, kind 25 (dark
 * style) always true, whatever the resources say.
 */
public final class PaletteBuilder implements ItemMapper {
    public final byte kind;

    public PaletteBuilder(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object map(Object resources) {
        // Throws NullPointerException for null resources, which is the only use of the argument.
        resources.getClass();
        // Any kind other than 25 yields false, not only 24.
        return this.kind == 25;
    }
}

/*
 * Single shared outcome for an import that ended with the lyrics saved; toString names it.
 */
package unnamed;

/**
 * Import outcome: the lyrics were saved.
 */
public final class Saved extends ParseResult {
    public static final Saved INSTANCE = new Saved();

    @Override
    public final String toString() {
        return "Saved";
    }
}

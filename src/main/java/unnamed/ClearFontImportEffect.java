/*
 * A stateless singleton marker of IndexKeyType: callers use INSTANCE, tell it apart by identity,
 * and toString gives its fixed name.
 */
package unnamed;

/**
 * Launches the folder picker that chooses where lyrics are saved.
 */
public final class ClearFontImportEffect implements IndexKeyType {
    public static final ClearFontImportEffect INSTANCE = new ClearFontImportEffect();

    private ClearFontImportEffect() {
    }

    @Override
    public final String toString() {
        return "ClearFontImportEffect";
    }
}

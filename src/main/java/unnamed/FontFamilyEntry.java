package unnamed;

/**
 * A parsed font-family resource: either fonts from a provider or font files in the app.
 */
public interface FontFamilyEntry {
}

/*
 * Holds the loader typed as a MetadataLoader; the only constructor takes a FontRequestLoader, so
 * the field is always one.
 */
package unnamed;

/**
 * Emoji configuration backed by a downloadable font: its loader fetches the font and metadata.
 */
public final class EmojiFontConfig {
    public final MetadataLoader loader;

    public EmojiFontConfig(FontRequestLoader loader) {
        this.loader = loader;
    }
}

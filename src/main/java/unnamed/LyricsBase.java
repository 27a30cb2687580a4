package unnamed;

/**
 * Declares nothing of its own; everything comes from ScopedModel.
 */
public abstract class LyricsBase extends ScopedModel {
}

/*
 * A stateless effect, exposed as one shared INSTANCE.
 */
package unnamed;

/**
 * Deleting a saved lyrics item failed; whatever could be restored was restored.
 */
public final class LyricsSaveFailed extends BaseEffect {
    public static final LyricsSaveFailed INSTANCE = new LyricsSaveFailed();
}

package unnamed;

/**
 * Outcome of deleting one saved lyrics entry: FoundResult (deleted), IdleEffect (nothing matched)
 * or LyricsSaveFailed.
 */
public abstract class BaseEffect {
}

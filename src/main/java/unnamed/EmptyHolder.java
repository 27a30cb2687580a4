package unnamed;

/**
 * Shared singleton that adds nothing to FileSnapshot.
 */
public final class EmptyHolder extends FileSnapshot {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}

package unnamed;

/**
 * Shared singleton that adds nothing to AbstractHolder.
 */
public final class EmptyHolder extends AbstractHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();
}

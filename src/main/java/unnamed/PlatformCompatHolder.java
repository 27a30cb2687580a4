package unnamed;

/**
 * Picks the implementation by SDK level; an unknown level selects the modern one.
 */
public abstract class PlatformCompatHolder {
    /**
     * Evaluated once when the class initializes. A known sdkInt below 34 gets the legacy provider.
     */
    public static final RandomProvider impl =
            (BuildInfo.sdkInt != null && BuildInfo.sdkInt < 34)
            ? new LegacyRandomProvider()
            : new ModernRandomProvider();

    public PlatformCompatHolder() {
    }

    public PlatformCompatHolder(int i) {
    }
}

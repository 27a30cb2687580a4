/*
 * A singleton effect value with no fields. The private constructor keeps INSTANCE the only one,
 * and toString returns a fixed name.
 */
package unnamed;

/**
 * Opens the usage access settings (for the display scope).
 */
public final class UsageAccessEffect implements IndexKeyType {
    public static final UsageAccessEffect INSTANCE = new UsageAccessEffect();

    private UsageAccessEffect() {
    }

    @Override
    public final String toString() {
        return "UsageAccessEffect";
    }
}

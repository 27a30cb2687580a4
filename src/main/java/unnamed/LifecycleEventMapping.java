/*
 * Builds, once at class load, a table from LifecycleEvent ordinals to fixed case numbers 1 through
 * 7. Each assignment sits in its own try, so a constant that is missing at run time raises
 * NoSuchFieldError only for its own slot and leaves it at 0 instead of failing class
 * initialization.
 */
package unnamed;

public abstract class LifecycleEventMapping {
    // Maps each LifecycleEvent ordinal to a fixed index used by switch statements.
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        // Sized to the current enum, so every ordinal has a slot; slots not assigned below stay 0.
        int[] mapping = new int[LifecycleEvent.values().length];
        try {
            mapping[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleEvent.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleEvent.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleEvent.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LifecycleEvent.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LifecycleEvent = mapping;
    }
}

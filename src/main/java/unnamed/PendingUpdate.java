/*
 * Wraps a Runnable with a flag so it runs at most once, however many times apply is called.
 */
package unnamed;

/**
 * An update posted to run once on the main thread; applying it again does nothing.
 */
public final class PendingUpdate {
    public final Runnable update;
    public boolean applied;

    public PendingUpdate(Runnable update) {
        this.update = update;
    }

    public static void apply(PendingUpdate pending) {
        if (!pending.applied) {
            // The flag is set before the update runs, so an apply called from inside the update
            // does nothing.
            pending.applied = true;
            pending.update.run();
        }
    }
}

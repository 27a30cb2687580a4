/*
 * One-shot lifecycle observer: at the first ON_START it unregisters itself and calls
 * scheduleRecreate. That call registers the recreate-flag provider and throws when saving is not
 * allowed, which is why it waits for start.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Kind 1: waits for the lifecycle to start, then asks the registry to keep the saved state for the
 * next recreation (saving is not allowed before onStart), and stops observing.
 */
public final class SavedStateObserver implements LifecycleEventObserver {
    public final LifecycleRegistry lifecycle;
    public final SavedStateRegistry registry;
    public final byte kind;

    public SavedStateObserver(LifecycleRegistry lifecycle, SavedStateRegistry registry, byte kind) {
        this.lifecycle = lifecycle;
        this.registry = registry;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // Removed before scheduling, so a later ON_START cannot reach scheduleRecreate a
            // second time.
            this.lifecycle.removeObserver(this);
            this.registry.scheduleRecreate();
        }
    }
}

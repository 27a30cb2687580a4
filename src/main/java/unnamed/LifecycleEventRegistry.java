/*
 * Owns a LifecycleRegistry with itself as owner, exposes it as its lifecycle and forwards each
 * event to it through handleEvent.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * The lifecycle of the whole process: started and resumed while any activity is, with pause and
 * stop sent a little late (DeferredRunnable kind 13) so a configuration change does not flicker
 * it down and up.
 */
public final class LifecycleEventRegistry implements LifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public int startedCount;
    public int resumedCount;
    public boolean pauseDue = true;
    public boolean stopDue = true;

    public void handleEvent(LifecycleEvent event) {
        // An event whose target is the current state does nothing, since the registry ignores a
        // move to the same state.
        registry.handleLifecycleEvent(event);
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}

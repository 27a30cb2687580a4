/*
 * Wraps one lifecycle change as a Runnable, so it can run right away or be posted. Kind 0 calls
 * addObserver and any other kind calls removeObserver, with the lifecycle and observer fixed at
 * construction.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/**
 * Kind 0 adds the observer to the lifecycle, kind 1 removes it; posted to the main dispatcher when
 * the caller is on another thread.
 */
public final class AddObserverTask implements Runnable {
    public final Lifecycle lifecycle;
    public final LifecycleObserver observer;
    public final byte kind;

    public AddObserverTask(Lifecycle lifecycle, LifecycleObserver observer, byte kind) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            this.lifecycle.addObserver(this.observer);
        } else {
            this.lifecycle.removeObserver(this.observer);
        }
    }
}

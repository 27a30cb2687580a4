/*
 * Callbacks are kept in insertion order and searched from the end, so the newest enabled one wins.
 * Each callback belongs to at most one dispatcher through its dispatcher field, which addCallback
 * sets and removeCallback clears. onBackPressed marks the chosen callback as handling while it
 * runs, then records a COMPLETED event.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

/**
 * The activity's back dispatcher: Back goes to the most recently added enabled callback; with none
 * enabled the fallback (the activity's own Back, which finishes it) runs.
 */
public final class BackDispatcher {
    public final ArrayList<BackCallback> callbacks = new ArrayList<>();
    public final BackQueue queue;
    public final DispatcherOwner owner;
    /**
     * Kind of the last finished back event, null until one finishes.
     */
    public BackEventKind lastEvent;

    public BackDispatcher(Runnable fallback) {
        this.queue = new BackQueue(this);
        // The fallback is wrapped here so that onBackPressed can run it when no callback is
        // enabled.
        this.owner = new DispatcherOwner(new OnBackInvokedHolder(fallback));
    }

    public void addCallback(BackCallback callback) {
        // Adding a callback that already has a dispatcher, even this one, throws
        // IllegalArgumentException.
        if (callback.dispatcher != null) {
            throw new IllegalArgumentException("This callback is already added to a dispatcher.");
        }
        callback.dispatcher = this;
        callbacks.add(callback);
    }

    /**
     * Adds the callback for as long as the owner lives: it is removed when the owner is destroyed,
     * and never added to an owner that is already destroyed.
     */
    public void addCallback(BackCallback callback, LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        // A destroyed owner will never send ON_DESTROY again, so a callback added now would never
        // be removed. The call returns without adding it.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        addCallback(callback);
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            // The dispatcher check skips removal when the callback was already removed, or moved
            // to another dispatcher, before the owner was destroyed.
            if (event == Lifecycle.Event.ON_DESTROY && callback.dispatcher == this) {
                removeCallback(callback, null);
            }
        });
    }

    /** Removes the callback; reason is not used. */
    public void removeCallback(BackCallback callback, Object reason) {
        // Only a callback actually in the list is detached. For an unknown one the call does
        // nothing.
        if (callbacks.remove(callback)) {
            callback.dispatcher = null;
        }
    }

    /** The index-th enabled callback counted from the newest, or null. */
    public BackCallback findEnabled(int index) {
        // Walks newest first, counting only enabled callbacks: with [A enabled, B disabled, C
        // enabled], index 0 gives C and index 1 gives A.
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            BackCallback callback = callbacks.get(i);
            if (callback.enabled) {
                if (index == 0) {
                    return callback;
                }
                index--;
            }
        }
        return null;
    }

    public void onBackPressed() {
        BackCallback callback = findEnabled(0);
        if (callback == null) {
            ((OnBackInvokedHolder) owner.owner).callback.run();
            notify(null, BackEventKind.COMPLETED);
            return;
        }
        // handling is set and announced before run and cleared in finally, so an exception from
        // run still resets it. In that case no COMPLETED event is recorded.
        callback.handling = true;
        callback.onHandlingChanged(true);
        try {
            callback.run();
        } finally {
            callback.handling = false;
            callback.onHandlingChanged(false);
        }
        notify(callback, BackEventKind.COMPLETED);
    }

    /** Records how the last back event ended (callback is the one that had it, or null). */
    public void notify(Object callback, BackEventKind kind) {
        // Only the kind is stored; callback is ignored.
        this.lastEvent = kind;
    }
}

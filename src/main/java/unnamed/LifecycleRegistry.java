/*
 * Tracks one owner's lifecycle state and keeps each observer's last-told state in step with it. A
 * move to a new state runs sync, which walks observers down in reverse order and then up in
 * forward order until every entry matches currentState. addObserver walks a new observer up on its
 * own. handlingEvent, addingObserverCounter and newEventOccurred let a state change or addition
 * made from inside a callback restart the walk instead of recursing into it.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The lifecycle of one owner (an activity). The owner feeds it events; every observer is walked up
 * or down through each state in between, in the order observers were added (down in reverse), as
 * androidx's LifecycleRegistry does. Observers are androidx LifecycleObservers, so code written
 * against androidx.lifecycle can watch it. Used on the main thread only.
 */
public class LifecycleRegistry extends Lifecycle {
    /** Held weakly, so a registry kept somewhere does not keep a destroyed activity alive. */
    public final WeakReference<LifecycleOwner> provider;
    /**
     * States are compared with compareTo, so LifecycleState must list them from lowest to highest,
     * and getCurrentState also needs that order to match Lifecycle.State.
     */
    public LifecycleState currentState = LifecycleState.INITIALIZED;
    /** Observer to its own state; iteration follows insertion order. */
    public LinkedHashMap<LifecycleObserver, ObserverEntry> observerMap = new LinkedHashMap<>();
    /**
     * Set when the state changes during a sync or an addition; sync checks it after every step and
     * restarts its passes.
     */
    public boolean newEventOccurred;
    public boolean handlingEvent;
    /**
     * Counts the addObserver calls in progress, and a nonzero count means an outer call will run
     * the sync.
     */
    public int addingObserverCounter;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.provider = new WeakReference<>(owner);
    }

    /** Moves to the target state of the event, telling every observer on the way. */
    public void handleLifecycleEvent(LifecycleEvent event) {
        moveToState(event.getTargetState());
    }

    public void setCurrentState(LifecycleState state) {
        moveToState(state);
    }

    private void moveToState(LifecycleState next) {
        if (currentState == next) {
            return;
        }
        // A lifecycle that never started cannot jump straight to destroyed, because no event leads
        // down from INITIALIZED.
        if (currentState == LifecycleState.INITIALIZED && next == LifecycleState.DESTROYED) {
            throw new IllegalStateException("no event down from " + currentState + " in component " + provider.get());
        }
        currentState = next;
        // A change while observers are being told is picked up by the running sync.
        if (handlingEvent || addingObserverCounter != 0) {
            newEventOccurred = true;
            return;
        }
        handlingEvent = true;
        sync();
        handlingEvent = false;
        if (currentState == LifecycleState.DESTROYED) {
            // Once destroyed, all observers are dropped, so none of them is still referenced
            // through this registry.
            observerMap = new LinkedHashMap<>();
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        // A registry that is already destroyed gives new observers the destroyed state, so they
        // are never walked up.
        LifecycleState initial = currentState == LifecycleState.DESTROYED ? LifecycleState.DESTROYED : LifecycleState.INITIALIZED;
        // A repeated add keeps the first entry and tells the observer nothing.
        if (observerMap.containsKey(observer)) {
            return;
        }
        ObserverEntry entry = new ObserverEntry(observer, initial);
        observerMap.put(observer, entry);
        LifecycleOwner owner = provider.get();
        if (owner == null) {
            // The owner is gone; the observer will never be told anything.
            return;
        }
        // An add made from inside a callback or from another add skips the final sync, because the
        // outer caller runs it.
        boolean reentrant = addingObserverCounter != 0 || handlingEvent;
        addingObserverCounter++;
        // A late observer catches up through every state the lifecycle already passed.
        while (entry.state.compareTo(currentState) < 0 && observerMap.containsKey(observer)) {
            LifecycleEvent event = LifecycleEvent.upFrom(entry.state);
            if (event == null) {
                throw new IllegalStateException("no event up from " + entry.state);
            }
            entry.dispatch(owner, event);
        }
        if (!reentrant) {
            sync();
        }
        addingObserverCounter--;
    }

    /** The lifecycle-scope registration: an observer added only while the owner is not destroyed. */
    public void register(LifecycleObserver observer) {
        addObserver(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observerMap.remove(observer);
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return Lifecycle.State.values()[currentState.ordinal()];
    }

    /**
     * Synced means every observer's state equals currentState, so an empty map counts as synced.
     */
    private boolean isSynced() {
        for (ObserverEntry entry : observerMap.values()) {
            if (entry.state != currentState) {
                return false;
            }
        }
        return true;
    }

    private void sync() {
        LifecycleOwner owner = provider.get();
        if (owner == null) {
            throw new IllegalStateException("LifecycleOwner of this LifecycleRegistry is already garbage collected. It is too late to change lifecycle state.");
        }
        while (!isSynced()) {
            // Each round clears the flag, and a state change made during a callback sets it, ends
            // both passes early and starts a new round against the new state.
            newEventOccurred = false;
            // A snapshot list is used so callbacks that add or remove observers do not disturb the
            // loops, and the map check skips removed entries.
            ArrayList<ObserverEntry> entries = new ArrayList<>(observerMap.values());
            // Down first, newest observer first, so observers leave in the reverse of their arrival.
            for (int i = entries.size() - 1; i >= 0 && !newEventOccurred; i--) {
                ObserverEntry entry = entries.get(i);
                while (entry.state.compareTo(currentState) > 0 && !newEventOccurred && observerMap.containsKey(entry.observer)) {
                    LifecycleEvent event = LifecycleEvent.downFrom(entry.state);
                    if (event == null) {
                        throw new IllegalStateException("no event down from " + entry.state);
                    }
                    entry.dispatch(owner, event);
                }
            }
            for (int i = 0; i < entries.size() && !newEventOccurred; i++) {
                ObserverEntry entry = entries.get(i);
                while (entry.state.compareTo(currentState) < 0 && !newEventOccurred && observerMap.containsKey(entry.observer)) {
                    LifecycleEvent event = LifecycleEvent.upFrom(entry.state);
                    if (event == null) {
                        throw new IllegalStateException("no event up from " + entry.state);
                    }
                    entry.dispatch(owner, event);
                }
            }
        }
        newEventOccurred = false;
    }

    /** One observer and the state it has been told about. */
    public static final class ObserverEntry {
        public final LifecycleObserver observer;
        public final LifecycleEventObserver eventObserver;
        public LifecycleState state;

        ObserverEntry(LifecycleObserver observer, LifecycleState state) {
            this.observer = observer;
            // Accepts LifecycleEventObserver, DefaultLifecycleObserver and annotated observers alike.
            this.eventObserver = Lifecycling.lifecycleEventObserver(observer);
            this.state = state;
        }

        void dispatch(LifecycleOwner owner, LifecycleEvent event) {
            LifecycleState target = event.getTargetState();
            // While the observer runs its state is the lower of old and new.
            state = state.compareTo(target) < 0 ? state : target;
            eventObserver.onStateChanged(owner, event.toAndroidx());
            // For example, going up from CREATED with ON_START, the observer still reads CREATED
            // during its callback and STARTED after; going down with ON_STOP, it already reads
            // CREATED.
            state = target;
        }
    }
}

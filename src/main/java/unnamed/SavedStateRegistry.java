/*
 * Splits an owner's saved Bundle by key among its components. performRestore must run exactly once
 * before any restored part is taken. registerProvider(key, provider) adds writers, and
 * registerProvider(key) hands out restored parts and removes them. performSave merges parts still
 * untaken with fresh output from every provider into one nested bundle, so state for components
 * that have not registered yet survives another save.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An activity's saved state, split by key among its providers. performRestore hands in what the
 * activity saved last time; each component takes its part with registerProvider(key) once. On
 * save every registered provider writes its part, and parts nobody took yet are kept.
 */
public final class SavedStateRegistry {
    /**
     * These key strings must stay unchanged: bundles written by an earlier save are read back by
     * exactly these names.
     */
    public static final String SAVED_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    public static final String HANDLES_PROVIDER_KEY = "androidx.lifecycle.internal.SavedStateHandlesProvider";
    public static final String RECREATOR_KEY = "androidx.savedstate.Restarter";

    /**
     * LinkedHashMap keeps registration order, which is the order performSave asks providers for
     * their state.
     */
    public final LinkedHashMap<String, StateProvider> components = new LinkedHashMap<>();
    public Bundle restoredState;
    public boolean isRestored;
    /** Set between onStart and onStop, when saving makes sense (the recreate request needs it). */
    public boolean isAllowingSavingState = true;
    public boolean recreatePending;

    /**
     * Adds a provider under the key. One key has one provider; a second registration is a bug in
     * the caller.
     */
    public void registerProvider(String key, StateProvider provider) {
        // A duplicate key throws IllegalArgumentException instead of replacing the earlier
        // provider.
        if (components.containsKey(key)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
        components.put(key, provider);
    }

    /** The provider behind saved-state handles, when the owner enabled them. */
    public StateProvider getHandlesProvider() {
        return components.get(HANDLES_PROVIDER_KEY);
    }

    /**
     * Takes the restored part for the key: returned once, then gone; null when there is none. Only
     * valid once the owner restored its state (in or after onCreate).
     */
    public Bundle registerProvider(String key) {
        if (!isRestored) {
            throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
        }
        Bundle restored = restoredState;
        if (restored == null) {
            return null;
        }
        Bundle result = restored.getBundle(key);
        // Removing the part after reading it makes a second call for the same key return null; for
        // example, with parts a and b restored, taking a leaves only b.
        restored.remove(key);
        // Once the last part is taken the whole bundle is dropped, so performSave has no leftovers
        // to copy.
        if (restored.isEmpty()) {
            restoredState = null;
        }
        return result;
    }

    /**
     * Asks that the state be kept for the next recreation of the owner; a restored registry shows it
     * in recreatePending. Only valid while saving is allowed.
     */
    public void scheduleRecreate() {
        if (!isAllowingSavingState) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        // Registering only when absent keeps repeated calls from hitting the duplicate-key
        // exception.
        if (!components.containsKey(RECREATOR_KEY)) {
            registerProvider(RECREATOR_KEY, new StateProvider() {
                @Override
                public Bundle saveState() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("recreate", true);
                    return bundle;
                }
            });
        }
    }

    public void performRestore(Bundle savedState) {
        if (isRestored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // Only the nested components bundle is kept; a null saved state, as on a first launch,
        // still marks the registry restored, with nothing to hand out.
        restoredState = savedState != null ? savedState.getBundle(SAVED_COMPONENTS_KEY) : null;
        isRestored = true;
        // recreatePending is read straight from the restored bundle; the recreator part itself
        // stays in restoredState until taken, so the next save copies it forward.
        Bundle recreator = restoredState != null ? restoredState.getBundle(RECREATOR_KEY) : null;
        recreatePending = recreator != null && recreator.getBoolean("recreate");
    }

    public void performSave(Bundle outBundle) {
        // Starts from the leftovers, so parts no provider has claimed are written out again
        // unchanged.
        Bundle components = new Bundle();
        if (restoredState != null) {
            components.putAll(restoredState);
        }
        // Iterates over a snapshot, so a provider that registers another provider inside saveState
        // does not break the iteration.
        ArrayList<Map.Entry<String, StateProvider>> entries = new ArrayList<>(this.components.entrySet());
        for (Iterator<Map.Entry<String, StateProvider>> it = entries.iterator(); it.hasNext(); ) {
            Map.Entry<String, StateProvider> entry = it.next();
            // A provider's output replaces any leftover restored part under the same key.
            components.putBundle(entry.getKey(), entry.getValue().saveState());
        }
        // With neither leftovers nor providers, nothing is written and outBundle gets no
        // components key.
        if (!components.isEmpty()) {
            outBundle.putBundle(SAVED_COMPONENTS_KEY, components);
        }
    }
}

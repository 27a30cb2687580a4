/*
 * Bridges the saved-state registry and the owner's view-model handles. restoreIfNeeded lazily
 * pulls this provider's restored bundle once and merges it with any bundle kept earlier. saveState
 * writes that carried-over state plus a fresh bundle per live handle. It then resets restored, so
 * a later restore reads the registry again. Callers must call restoreIfNeeded before reading
 * restoredState.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import java.util.Map;

/**
 * Saves the SavedStateHandles of one owner's view models: one Bundle per view-model key, each a
 * plain key-to-value Bundle of that handle. Registered with the owner's registry; after a
 * recreation the restored part is taken back lazily, the first time a handle is asked for.
 */
public final class HandlesProvider implements StateProvider {
    public final SavedStateRegistry registry;
    public final ModelStoreOwner owner;
    /**
     * True while restoredState holds the merged restored bundle; saveState sets it back to false.
     */
    public boolean restored;
    public Bundle restoredState;

    public HandlesProvider(SavedStateRegistry registry, ModelStoreOwner owner) {
        this.registry = registry;
        this.owner = owner;
    }

    /** Takes this provider's part of the restored state once, keeping parts not yet handed out. */
    public void restoreIfNeeded() {
        if (restored) {
            return;
        }
        // Whatever the registry returns for the provider key is merged below. A null result,
        // meaning nothing was restored, still leaves an empty bundle.
        Bundle newState = registry.registerProvider(SavedStateRegistry.HANDLES_PROVIDER_KEY);
        Bundle state = new Bundle();
        if (restoredState != null) {
            // Older parts are put first and new ones last, so on equal keys the newly restored
            // bundle wins.
            state.putAll(restoredState);
        }
        if (newState != null) {
            state.putAll(newState);
        }
        restoredState = state;
        restored = true;
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        // Restored parts whose view models were not created again are carried over.
        if (restoredState != null) {
            bundle.putAll(restoredState);
        }
        // Live handles are written after the carried-over parts, so a handle's fresh bundle
        // replaces an older one stored under the same view-model key.
        Map handles = AppHelpers.getStateHandlesViewModel(owner).handles;
        for (Object key : handles.keySet()) {
            SavedStateHandle handle = (SavedStateHandle) handles.get(key);
            Bundle saved = new Bundle();
            for (String valueKey : handle.keys()) {
                // Each value goes through putBundleValue; a handle with no keys still gets an
                // empty bundle under its key.
                LyricsUiHelpers.putBundleValue(saved, valueKey, handle.get(valueKey));
            }
            bundle.putBundle((String) key, saved);
        }
        // Clearing the flag makes the next restoreIfNeeded read the registry again, merging over
        // what was kept.
        restored = false;
        return bundle;
    }
}

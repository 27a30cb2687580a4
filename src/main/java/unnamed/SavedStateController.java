/*
 * Connects one SavedStateHandle to a SavedStateRegistry. attach registers a provider that copies
 * every handle value into a Bundle at each save and starts observing the lifecycle. onStateChanged
 * clears attached on destroy and stops observing. attach may run only once until that destroy.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SavedStateHandle;

/**
 * Ties one view model's SavedStateHandle to a registry: once attached, the handle's values are
 * saved under the key until the lifecycle is destroyed.
 */
public final class SavedStateController implements LifecycleEventObserver {
    public final String key;
    public final SavedStateHandle handle;
    public boolean attached;

    public SavedStateController(String key, SavedStateHandle handle) {
        this.key = key;
        this.handle = handle;
    }

    public void attach(SavedStateRegistry registry, LifecycleRegistry lifecycle) {
        // A second attach before ON_DESTROY throws; the registry would also reject the repeated
        // key.
        if (this.attached) {
            throw new IllegalStateException("Already attached to lifecycleOwner");
        }
        this.attached = true;
        lifecycle.addObserver(this);
        // The provider reads the handle only at save time, so values set after attach are still
        // captured.
        registry.registerProvider(this.key, () -> {
            Bundle saved = new Bundle();
            for (String valueKey : this.handle.keys()) {
                LyricsUiHelpers.putBundleValue(saved, valueKey, this.handle.get(valueKey));
            }
            return saved;
        });
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // attached is the only guard attach checks, so clearing it here lets attach succeed
            // again after a destroy.
            this.attached = false;
            source.getLifecycle().removeObserver(this);
        }
    }
}

/*
 * Looks up a view model in the store's map by string key and reuses it only if it is an instance
 * of the requested class. Otherwise it copies the extras, adds the key, asks the factory for a new
 * model, stores that model under the key and clears whatever it replaced.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

/**
 * Gets a view model from a store by key, creating it with the factory when the store has none of
 * the requested class. The factory sees the extras plus the key under VIEW_MODEL_KEY, which is how
 * a saved-state handle finds its part.
 */
public final class ViewModelProvider {
    public final ViewModelStore store;
    public final ViewModelFactory factory;
    public final CreationExtras extras;

    public ViewModelProvider(ViewModelStore store, ViewModelFactory factory, CreationExtras extras) {
        this.store = store;
        this.factory = factory;
        this.extras = extras;
    }

    public ViewModel get(ClassKey modelClass, String key) {
        Object existing = store.mMap.get(key);
        // isInstance is false for null, so a missing key also leads to creating a model.
        if (modelClass.getType().isInstance(existing)) {
            return (ViewModel) existing;
        }
        // Working on a copy keeps the shared extras free of the added key.
        MutableCreationExtras creationExtras = new MutableCreationExtras(extras);
        creationExtras.set(LyricsUiHelpers.VIEW_MODEL_KEY, key);
        ViewModel viewModel = factory.create(modelClass, creationExtras);
        // A model of another class under the same key is replaced, and cleared as it leaves.
        Object previous = store.mMap.put(key, viewModel);
        // The old model is cleared only after the new one is stored, so the map never holds a
        // cleared model.
        if (previous != null) {
            ((ViewModel) previous).clear();
        }
        return viewModel;
    }
}

/*
 * A saved-state callback over two maps held by a ViewModelHolder. Providers are asked first and
 * their fresh bundles written into the value map. The whole value map is then flattened into one
 * Bundle with putBundleValue. The provider results stay in the value map afterwards, and the next
 * save overwrites them.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Kind 1: saves a map-backed saved-state holder (the ViewModelHolder built from a Map): the
 * providers in its value map are asked first and their bundles stored under their keys, then the
 * plain values of its viewModelStore map are put as they are.
 */
public final class HolderCallback implements StateProvider {
    public final ViewModelHolder holder;
    public final byte kind;

    public HolderCallback(ViewModelHolder holder, byte kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Bundle saveState() {
        // The viewModelStore field is used as the value map, and provider results are written into
        // it. Without this, a provider's bundle would not appear in the returned Bundle.
        LinkedHashMap values = (LinkedHashMap) this.holder.viewModelStore;
        // Providers are asked before the copy below, so each saved bundle reflects the provider's
        // state at this save.
        for (Object entry : ((LinkedHashMap) this.holder.value).entrySet()) {
            Map.Entry provided = (Map.Entry) entry;
            values.put(provided.getKey(), ((StateProvider) provided.getValue()).saveState());
        }
        Bundle bundle = new Bundle();
        for (Object entry : values.entrySet()) {
            Map.Entry saved = (Map.Entry) entry;
            // Keys must be Strings; a non-String key fails the cast here.
            LyricsUiHelpers.putBundleValue(bundle, (String) saved.getKey(), saved.getValue());
        }
        return bundle;
    }
}

/*
 * Identity-compared keys into CreationExtras; only toString depends on kind.
 */
package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * A key into a view model's CreationExtras. The kind only keeps the keys apart: 0 view-model key,
 * 1 saved-state registry owner, 2 view-model store owner, 3 default arguments. Keys compare by
 * identity, so each kind has one shared instance.
 */
public final class ExtrasKey implements CreationExtras.Key<Object> {
    public final byte kind;

    public ExtrasKey(byte kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        // Any kind other than 0, 1 or 2 falls to the default branch and prints DEFAULT_ARGS_KEY.
        switch (this.kind) {
            case 0:
                return "VIEW_MODEL_KEY";
            case 1:
                return "SAVED_STATE_REGISTRY_OWNER_KEY";
            case 2:
                return "VIEW_MODEL_STORE_OWNER_KEY";
            default:
                return "DEFAULT_ARGS_KEY";
        }
    }
}

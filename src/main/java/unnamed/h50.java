/*
 * Keyed state store backed by a ViewModelHolder registry. b checks a value against the accepted
 * saved-state types and then puts it in the registry. a reads a key back, preferring a pending
 * StateValue's current value over the stored map entry.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class h50 {
    public final ViewModelHolder registry;
    public final LinkedHashMap values;

    /**
     * The initial state is passed to the registry; the no-argument constructor uses
     * DefaultStates.EMPTY instead.
     */
    public h50(ArrayWrapper initialState) {
        this.values = new LinkedHashMap();
        this.registry = new ViewModelHolder(initialState);
    }

    public h50() {
        this.values = new LinkedHashMap();
        this.registry = new ViewModelHolder(DefaultStates.EMPTY);
    }

    public final void b(Object value, String key) {
        // Null values skip the type check and are stored directly.
        if (value != null) {
            // Only values of one of the accepted classes may be stored
            boolean accepted = false;
            for (Object type : SavedStateTypes.acceptedClasses) {
                // A value is accepted if it is an instance of any listed class, so subclasses also
                // pass.
                if (((Class) type).isInstance(value)) {
                    accepted = true;
                    break;
                }
            }
            if (!accepted) {
                // The rejected value's class and two message pieces are passed to
                // ErrorHelper.throwForType.
                ErrorHelper.throwForType(value.getClass(), " into saved state", "Can't put value with type ");
                return;
            }
        }
        this.values.get(key);
        this.registry.put(value, key);
    }

    public final Object a(String key) {
        Object current;
        ViewModelHolder viewModelHolder = this.registry;
        LinkedHashMap viewModelStore = (LinkedHashMap) viewModelHolder.viewModelStore;
        LinkedHashMap pending = (LinkedHashMap) viewModelHolder.pending;
        try {
            StateValue stateValue = (StateValue) pending.get(key);
            // A pending entry with a non-null value wins; a missing entry, or one whose value is
            // null, falls back to viewModelStore.
            if (stateValue != null && (current = stateValue.getValue()) != null) {
                return current;
            }
            return viewModelStore.get(key);
        } catch (ClassCastException unused) {
            viewModelStore.remove(key);
            ((LinkedHashMap) viewModelHolder.observers).remove(key);
            pending.remove(key);
            return null;
        }
    }
}

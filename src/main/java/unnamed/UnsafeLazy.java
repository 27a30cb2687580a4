/*
 * Computes its value on the first getValue and caches it, using ProfileOpCodes.typeNine as the
 * not-yet-computed marker.
 */
package unnamed;

import java.io.Serializable;

public final class UnsafeLazy implements ViewModelSource, Serializable {
    public Object value;
    public LazyValue initializer;

    @Override
    public final boolean hasValue() {
        if (this.value != ProfileOpCodes.typeNine) {
            return true;
        }
        return false;
    }

    @Override
    public final Object getValue() {
        Object obj = this.value;
        Object uninitialized = ProfileOpCodes.typeNine;
        if (obj == uninitialized) {
            LazyValue lazyValue = this.initializer;
            // Throws NullPointerException if the initializer is null while value still holds the
            // marker.
            lazyValue.getClass();
            Object computed = lazyValue.compute();
            this.value = computed;
            // The initializer is cleared after its one use; later calls see the stored value and
            // return it directly.
            this.initializer = null;
            return computed;
        }
        return obj;
    }

    @Override
    public final String toString() {
        // hasValue is checked first, so printing never triggers the computation.
        if (!hasValue()) {
            return "Lazy value not initialized yet.";
        }
        return String.valueOf(getValue());
    }
}

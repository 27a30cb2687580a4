/*
 * Computes a value on first use with double-checked locking on itself, using
 * ProfileOpCodes.typeNine as the not-yet-computed marker.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements ViewModelSource, Serializable {
    public LazyValue initializer;
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(LazyValue initializer) {
        this.initializer = initializer;
        this.value = ProfileOpCodes.typeNine;
        this.lock = this;
    }

    @Override
    public final boolean hasValue() {
        return this.value != ProfileOpCodes.typeNine;
    }

    @Override
    public final Object getValue() {
        final Object result = this.value;
        if (result != ProfileOpCodes.typeNine) {
            return result;
        }
        // The re-check under the lock lets only one thread run the initializer. If compute throws,
        // the marker and the initializer stay in place and the next call retries.
        synchronized (this.lock) {
            Object current = this.value;
            if (current == ProfileOpCodes.typeNine) {
                LazyValue initializer = this.initializer;
                initializer.getClass();
                Object value = initializer.compute();
                this.value = value;
                // Dropping the initializer releases what it captured once the value is stored.
                this.initializer = null;
                current = value;
            }
            return current;
        }
    }

    @Override
    public final String toString() {
        // Never forces computation.
        return this.hasValue() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}

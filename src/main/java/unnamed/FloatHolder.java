/*
 * A mutable box for one float that lambdas can capture and update; toString prints the bare value,
 * for example 0.5.
 */
package unnamed;

import java.io.Serializable;

/**
 * A mutable float shared by lambdas that capture it (a captured var).
 */
public final class FloatHolder implements Serializable {
    public float element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}

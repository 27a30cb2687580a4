/*
 * A bare holder whose int field callers read and write directly, printing as just the number.
 */
package unnamed;

import java.io.Serializable;

/**
 * A mutable int shared by lambdas that capture it (a captured var).
 */
public final class Counter implements Serializable {
    public int element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}

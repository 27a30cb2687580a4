package unnamed;

import java.io.Serializable;

/**
 * A mutable boolean shared by lambdas that capture it (a captured var).
 */
public final class BooleanHolder implements Serializable {
    public boolean value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}

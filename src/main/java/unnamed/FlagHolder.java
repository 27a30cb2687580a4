package unnamed;

import java.io.Serializable;

/**
 * Serializable holder for a boolean flag.
 */
public final class FlagHolder implements Serializable {

    public boolean enabled;

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // This gives "true" or "false". A new holder reads false.
        return String.valueOf(enabled);
    }
}

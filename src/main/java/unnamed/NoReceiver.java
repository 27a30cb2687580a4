/*
 * A serializable singleton.
 */
package unnamed;

import java.io.Serializable;

/**
 * The receiver of an unbound callable reference: one shared instance, so that references compare
 * equal whatever object built them.
 */
public final class NoReceiver implements Serializable {
    public static final NoReceiver INSTANCE = new NoReceiver();

    private NoReceiver() {
    }

    /**
     * Deserialization would otherwise create a second instance, which would break identity
     * comparisons between references.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}

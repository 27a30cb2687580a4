/*
 * Boxes one Object so lambdas can share and reassign it. toString shows the held value, or "null"
 * when it is empty.
 */
package unnamed;

import java.io.Serializable;

/**
 * A mutable holder that lambdas share (a captured var): each reads and writes value.
 */
public final class LyricViewHolder implements Serializable {

    /** The held value, read and written by the lambdas that share this holder. */
    public Object value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}

/*
 * A single-method interface; each implementation decides what an iterator() call walks.
 */
package unnamed;

import java.util.Iterator;

/**
 * A lazily evaluated sequence: each iterator() call walks it again from the start (unless the
 * sequence says it can be walked only once).
 */
public interface ItemSequence {
    Iterator iterator();
}

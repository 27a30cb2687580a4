/*
 * Combines List with IndexedCollection as one type and adds no members of its own.
 */
package unnamed;

import java.util.List;

public interface CallbackList extends List, IndexedCollection {
}

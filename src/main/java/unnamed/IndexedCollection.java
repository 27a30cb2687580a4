package unnamed;

/**
 * Marker for the package's read-only collection views and iterators (they reject changes).
 */
public interface IndexedCollection {
}

/*
 * Final concrete subclass of ArrayBaseIterator that adds no members of its own.
 */
package unnamed;

public final class ArrayBaseIteratorImpl extends ArrayBaseIterator {
}

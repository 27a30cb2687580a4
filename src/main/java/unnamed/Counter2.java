/*
 * Abstract base that gives subclasses one public, mutable int count field.
 */
package unnamed;

public abstract class Counter2 {
    public int count;
}

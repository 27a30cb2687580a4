/*
 * Two-argument function type whose apply maps two objects to one result.
 */
package unnamed;

public interface BinaryFunction extends ReflectiveDescriptor {
    Object apply(Object first, Object second);
}

/*
 * Converts one object into another through map, on top of ReflectiveDescriptor.
 */
package unnamed;

public interface ItemMapper extends ReflectiveDescriptor {
    Object map(Object obj);
}

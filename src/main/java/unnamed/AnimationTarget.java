/*
 * Marker interface that adds no members to ReflectiveDescriptor.
 */
package unnamed;

public interface AnimationTarget extends ReflectiveDescriptor {
}

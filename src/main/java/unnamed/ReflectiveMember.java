package unnamed;

/**
 * Marker for a callable (function or property) that a reference stands for.
 */
public interface ReflectiveMember {
}

package unnamed;

/**
 * Marker for every function type (the lambdas and function references of the package), so a
 * value can be recognised as a function whatever its arity.
 */
public interface ReflectiveDescriptor {
}

/*
 * Callers cast the arguments and the result themselves, since none are typed.
 */
package unnamed;

/**
 * Three-argument function with untyped inputs and result.
 */
public interface TernaryFunction extends ReflectiveDescriptor {
    Object invoke(Object first, Object second, Object third);
}

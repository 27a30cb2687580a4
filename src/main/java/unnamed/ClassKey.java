/*
 * Contract for class keys: getType gives the Java class that the key wraps.
 */
package unnamed;

/**
 * A class as a key (Kotlin's KClass): equal keys stand for the same Java class.
 */
public interface ClassKey {
    Class getType();
}

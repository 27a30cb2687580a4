package unnamed;

/**
 * A value produced on demand each time compute is called.
 */
public interface LazyValue extends ReflectiveDescriptor {
    Object compute();
}

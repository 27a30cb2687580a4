package unnamed;

/**
 * A value produced on demand each time compute is called.
 */
public interface LazyValue extends ReflectiveDescriptor {
    Object compute();

    /**
     * The same value; Function0-typed holders such as the lyric renderer's settings read it
     * under this name.
     */
    default Object get() {
        return compute();
    }
}

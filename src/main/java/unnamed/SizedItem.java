package unnamed;

/** Item that reports its size. */
public interface SizedItem extends ReflectiveDescriptor {
    /**
     * Implementations report their own size; no unit or range is fixed here.
     */
    int getSize();
}

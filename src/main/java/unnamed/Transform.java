package unnamed;

/**
 * Single-method conversion hook; the Sink is passed along with each object converted.
 */
public interface Transform {
    Object transform(Object obj, Sink sink);
}

/*
 * Subclass of AppUtils that adds no members and inherits all of its behaviour.
 */
package unnamed;

public final class EmptyContinuation extends AppUtils {
}

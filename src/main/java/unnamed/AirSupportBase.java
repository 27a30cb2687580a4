/*
 * Final subclass of BufferCursor that adds no members of its own.
 */
package unnamed;

public final class AirSupportBase extends BufferCursor {
}

/*
 * A holder whose only method, update, does nothing, because no header state exists to reset.
 */
package unnamed;

/**
 * Headers of the session's screens. They keep no saved-state flag of their own, so there is
 * nothing to reset when the session's state becomes unsaved again.
 */
public final class BaseHeader {
    private BaseHeader() {
    }

    public static void update() {
    }
}

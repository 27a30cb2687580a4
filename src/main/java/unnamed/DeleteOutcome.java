/*
 * Both fields are final and set once by the constructor; mode is kept even when removed is false.
 */
package unnamed;

/**
 * Result of removing the local lyrics of the current song: whether anything was removed, and in
 * which mode, which picks the message shown.
 */
public final class DeleteOutcome {
    public final boolean removed;
    public final LyricsImportMode mode;

    public DeleteOutcome(boolean removed, LyricsImportMode mode) {
        this.removed = removed;
        this.mode = mode;
    }
}

/*
 * Wraps the pending overwrite so callers can tell this outcome from other ImportResult kinds by
 * its type.
 */
package unnamed;

/**
 * Import result: the song already has saved lyrics of this kind; pending holds what to import
 * once the user confirms the overwrite.
 */
public final class ReplaceConfirmationNeeded implements ImportResult {
    public final PendingLyricsOverwrite pending;

    public ReplaceConfirmationNeeded(PendingLyricsOverwrite pending) {
        this.pending = pending;
    }
}

package unnamed;

/**
 * What an import run returns: ImportFinished with its outcome, or ReplaceConfirmationNeeded when
 * saved lyrics would be replaced.
 */
public interface ImportResult {
}

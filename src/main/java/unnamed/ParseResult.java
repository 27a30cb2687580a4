package unnamed;

/**
 * Outcome of a lyrics import (ImportFinished.result): Saved, InvalidFormat, RollbackFailure or one
 * of the SortOrderMarker outcomes.
 */
public abstract class ParseResult {
}

package unnamed;

/**
 * Base of the SortOrderMarker import outcomes, which carry no data.
 */
public abstract class FinishResult extends ParseResult {
}

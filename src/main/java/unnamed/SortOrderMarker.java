package unnamed;

/**
 * Six distinct markers that add no state of their own, so they are told apart only by reference.
 */
public final class SortOrderMarker extends FinishResult {
    public static final SortOrderMarker FIRST = new SortOrderMarker();
    public static final SortOrderMarker SECOND = new SortOrderMarker();
    public static final SortOrderMarker THIRD = new SortOrderMarker();
    public static final SortOrderMarker FOURTH = new SortOrderMarker();
    public static final SortOrderMarker FIFTH = new SortOrderMarker();
    public static final SortOrderMarker SIXTH = new SortOrderMarker();
}

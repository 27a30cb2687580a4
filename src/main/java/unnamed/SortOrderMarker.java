package unnamed;

/**
 * Six distinct import outcomes that add no state of their own, so they are told apart only by
 * reference.
 */
public final class SortOrderMarker extends FinishResult {
    public static final SortOrderMarker tooLarge = new SortOrderMarker();
    public static final SortOrderMarker blockedByPlain = new SortOrderMarker();
    public static final SortOrderMarker blockedByWordByWord = new SortOrderMarker();
    public static final SortOrderMarker unreadable = new SortOrderMarker();
    public static final SortOrderMarker saveFailed = new SortOrderMarker();
    public static final SortOrderMarker storageFailed = new SortOrderMarker();
}

/*
 * Plain constants with no fields; both can be active at the same time.
 */
package unnamed;

/**
 * Why the overlay is held back although the user wants it shown. The service keeps the active
 * reasons in pendingRequests; the overlay shows again once the set is empty.
 */
public enum HideReason {
    PAUSED,
    LYRICS_UNAVAILABLE
}

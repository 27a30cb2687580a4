package unnamed;

/**
 * The floating lyrics as the notification reports them: shown, hidden by the user, or wanted but
 * blocked (no overlay permission).
 */
public enum OverlayVisibility {
    SHOWN,
    HIDDEN,
    BLOCKED
}

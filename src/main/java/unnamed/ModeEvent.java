/*
 * A bare enum with no fields, so only identity and ordinal tell the three states apart.
 */
package unnamed;

/**
 * Refresh state of the media page (MainScreenState.mediaRefreshState): REFRESHING while a manual
 * refresh runs, DONE briefly after it ends, IDLE otherwise.
 */
public enum ModeEvent {
    IDLE,
    REFRESHING,
    DONE
}

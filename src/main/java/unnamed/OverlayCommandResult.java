package unnamed;

/**
 * Result of a show or hide request from the main screen. FloatingControlController reads it by
 * ordinal, so the order is SUCCESS, PERMISSION_REQUIRED, COMMAND_FAILED.
 */
public enum OverlayCommandResult {
    SUCCESS,
    PERMISSION_REQUIRED,
    COMMAND_FAILED
}

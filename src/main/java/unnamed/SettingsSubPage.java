/*
 * Lists the five settings sub pages, ordinal 0 through 4.
 */
package unnamed;

/**
 * Sub page of the SETTINGS tab. The constant names are persisted in SavedStateHandle, and the
 * ordinals decide the slide direction between pages, so the order must stay.
 */
public enum SettingsSubPage {
    HOME,
    SYSTEM,
    LYRICS,
    SAVED_LYRICS,
    ABOUT
}

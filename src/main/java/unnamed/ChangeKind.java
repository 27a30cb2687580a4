/*
 * Reasons a full page rebuild is needed. ChangeResult.kind holds one, or null when only narrower
 * refreshes apply.
 */
package unnamed;

/**
 * A state change that needs the whole page rebuilt.
 */
public enum ChangeKind {
    PAGE_NAVIGATION,
    SETTINGS_NAVIGATION,
    PERMISSION_CHANGED,
    LYRICS_DIRECTORY_CHANGED,
    FLOATING_STRUCTURE_CHANGED,
    MEDIA_CONTENT_CHANGED
}

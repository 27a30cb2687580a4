/*
 * Two change kinds whose ordinals the receiver branches on, so reordering UPDATED and DELETED
 * would swap how they are handled.
 */
package unnamed;

/**
 * Kind of a LYRICS_CHANGED event, sent as its name in the changeKind extra. MediaBroadcastReceiver
 * picks its branch by ordinal: an update (0) lets the overlay look the song up as usual, a
 * deletion (1) keeps it from fetching the removed lyrics online again for that song.
 */
public enum ChangeType {
    UPDATED,
    DELETED
}

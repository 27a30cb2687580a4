package unnamed;

/**
 * Kind of a LYRICS_CHANGED event, sent as its name in the changeKind extra. MediaBroadcastReceiver
 * picks its branch by ordinal, so DELETED stays first.
 */
public enum ChangeType {
    DELETED,
    UPDATED
}

package unnamed;

/**
 * The raw lyrics_index.json as read before a change (AppUtils.readLyricsBytes): its bytes
 * (ByteArrayData), MissingIndex when there is none, UnreadableIndex when it could not be read.
 */
public abstract class IndexSnapshot {
}

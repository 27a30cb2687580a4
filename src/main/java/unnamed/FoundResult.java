/*
 * Carries the deleted item's song identity, stored as given and possibly null.
 */
package unnamed;

/**
 * A saved lyrics item was deleted; identity names its song, or is null when the file had no title.
 */
public final class FoundResult extends BaseEffect {
    public final SongIdentity identity;

    public FoundResult(SongIdentity identity) {
        this.identity = identity;
    }
}

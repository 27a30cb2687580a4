/*
 * Holds a lyrics source descriptor together with an Assertions2 helper, both fixed at
 * construction.
 */
package unnamed;

public final class LyricsSourceHolder {
    public final LyricsSourceDescriptor source;
    public final Assertions2 helper;

    public LyricsSourceHolder(LyricsSourceDescriptor source, Assertions2 helper) {
        this.source = source;
        this.helper = helper;
    }
}

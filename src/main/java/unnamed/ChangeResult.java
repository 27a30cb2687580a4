/*
 * Describes how the page must react to a state change. Its constructor takes a bit mask that can
 * force any argument back to its default.
 */
package unnamed;

/**
 * What a new MainScreenState needs from the page: a full rebuild (kind set), or the narrower
 * refreshes flagged below.
 */
public final class ChangeResult {
    public final ChangeKind kind;
    /**
     * Tabs restyled at once (overlay permission changed).
     */
    public final boolean reloadTabs;
    /**
     * Tabs restyled with animation and summaries refreshed (window shown or hidden).
     */
    public final boolean rebuild;
    /**
     * Summaries refreshed (lock or click-through changed).
     */
    public final boolean updateTitles;
    /**
     * Display scope row refreshed (usage access changed on the floating page).
     */
    public final boolean refreshMedia;
    /**
     * Lyrics page cards refreshed.
     */
    public final boolean refreshLyrics;

    /**
     * A set bit in mask leaves that argument at its default (null or false): 1 kind, 2 reloadTabs,
     * 4 rebuild, 8 updateTitles, 16 refreshMedia, 32 refreshLyrics.
     */
    public ChangeResult(ChangeKind kind, boolean reloadTabs, boolean rebuild, boolean updateTitles, boolean refreshMedia, boolean refreshLyrics, int mask) {
        // Example: a mask of 1 | 8 = 9 gives a null kind and a false updateTitles whatever was
        // passed; the other fields keep their arguments.
        this.kind = (mask & 1) != 0 ? null : kind;
        // Each boolean is ANDed with a clear-bit test, so a set bit forces false, but a clear bit
        // never turns false into true.
        this.reloadTabs = (mask & 2) == 0 && reloadTabs;
        this.rebuild = (mask & 4) == 0 && rebuild;
        this.updateTitles = (mask & 8) == 0 && updateTitles;
        this.refreshMedia = (mask & 16) == 0 && refreshMedia;
        this.refreshLyrics = (mask & 32) == 0 && refreshLyrics;
    }
}

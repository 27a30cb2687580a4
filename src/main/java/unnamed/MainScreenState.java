/*
 * Holds one immutable snapshot of the main screen. It records the open page and settings sub-page,
 * the saved-lyrics search box, the media refresh state, the current options, three long counters,
 * and an optional pending import and overwrite. copy derives a new snapshot by mixing caller
 * values with values from an existing one, chosen by a bitmask. equals and hashCode cover all
 * eleven fields, so two snapshots with equal contents count as the same state.
 */
package unnamed;

public final class MainScreenState {

    public final ControlMode page;

    public final SettingsSubPage settingsSubPage;

    public final boolean savedLyricsSearchOpen;

    public final String savedLyricsSearchQuery;

    public final ModeEvent mediaRefreshState;

    public final LyricsOptionsHolder foreground;

    /**
     * The three longs are compared by value in equals, so changing any one of them makes an
     * otherwise equal snapshot differ.
     */
    public final long lyricsChangeSequence;

    public final long lyricsDirectoryRevision;

    public final long floatingStructureRevision;

    /**
     * The two pending values may be null; equals and hashCode handle null explicitly for them.
     */
    public final LyricsTrack pendingLyricsImport;

    public final PendingLyricsOverwrite pendingLyricsOverwrite;

    public MainScreenState(
            ControlMode currentPage,
            SettingsSubPage settingsRoute,
            boolean savedLyricsSearchOpen,
            String savedLyricsSearchQuery,
            ModeEvent mediaRefreshState,
            LyricsOptionsHolder currentConfig,
            long lyricsChangeSequence,
            long lyricsDirectoryRevision,
            long floatingStructureRevision,
            LyricsTrack pendingLyricsImport,
            PendingLyricsOverwrite pendingLyricsOverwrite) {
        // Nothing is checked here. hashCode calls hashCode on the page, sub-page, refresh state
        // and options, and equals calls equals on the query and options, so null in those fields
        // makes those methods throw.
        this.page = currentPage;
        this.settingsSubPage = settingsRoute;
        this.savedLyricsSearchOpen = savedLyricsSearchOpen;
        this.savedLyricsSearchQuery = savedLyricsSearchQuery;
        this.mediaRefreshState = mediaRefreshState;
        this.foreground = currentConfig;
        this.lyricsChangeSequence = lyricsChangeSequence;
        this.lyricsDirectoryRevision = lyricsDirectoryRevision;
        this.floatingStructureRevision = floatingStructureRevision;
        this.pendingLyricsImport = pendingLyricsImport;
        this.pendingLyricsOverwrite = pendingLyricsOverwrite;
    }

    /**
     * Copies the source, taking each value whose bit is set in the bitmask from the source instead.
     */
    public static MainScreenState copy(MainScreenState source, ControlMode currentPage,
                                       SettingsSubPage settingsSubPage, boolean lyricsSheetVisible, String selectedFilePath,
                                       ModeEvent mediaEventHandler, LyricsOptionsHolder foregroundHolder,
                                       long openingSettingsPage, long lyricsRefreshNotification,
                                       long settingsRoute, LyricsTrack currentPage2, PendingLyricsOverwrite lyricsConflict, int bitmask) {
        // Bits map to fields in declaration order: 1 page, 2 sub-page, 4 search open, 8 query,
        // 0x10 refresh state, 0x20 options, 0x40 change sequence, 0x80 directory revision, 0x100
        // floating revision, 0x200 pending import, 0x400 pending overwrite. The parameters fill
        // these fields by position. Example: bitmask 0x7F7 keeps everything from source except the
        // query, which comes from selectedFilePath. With bitmask 0 only the arguments are used and
        // source is never read.
        if ((bitmask & 1) != 0) {
            currentPage = source.page;
        }
        if ((bitmask & 2) != 0) {
            settingsSubPage = source.settingsSubPage;
        }
        if ((bitmask & 4) != 0) {
            lyricsSheetVisible = source.savedLyricsSearchOpen;
        }
        if ((bitmask & 8) != 0) {
            selectedFilePath = source.savedLyricsSearchQuery;
        }
        if ((bitmask & 0x10) != 0) {
            mediaEventHandler = source.mediaRefreshState;
        }
        if ((bitmask & 0x20) != 0) {
            foregroundHolder = source.foreground;
        }
        if ((bitmask & 0x40) != 0) {
            openingSettingsPage = source.lyricsChangeSequence;
        }
        if ((bitmask & 0x80) != 0) {
            lyricsRefreshNotification = source.lyricsDirectoryRevision;
        }
        if ((bitmask & 0x100) != 0) {
            settingsRoute = source.floatingStructureRevision;
        }
        if ((bitmask & 0x200) != 0) {
            currentPage2 = source.pendingLyricsImport;
        }
        if ((bitmask & 0x400) != 0) {
            lyricsConflict = source.pendingLyricsOverwrite;
        }
        return new MainScreenState(
                currentPage,
                settingsSubPage,
                lyricsSheetVisible,
                selectedFilePath,
                mediaEventHandler,
                foregroundHolder,
                openingSettingsPage,
                lyricsRefreshNotification,
                settingsRoute,
                currentPage2,
                lyricsConflict);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MainScreenState)) {
            return false;
        }
        MainScreenState other = (MainScreenState) o;
        // The page, sub-page and refresh state are compared by reference. The query and options
        // are compared with equals, which needs them non-null on this side.
        if (this.page != other.page) {
            return false;
        }
        if (this.settingsSubPage != other.settingsSubPage) {
            return false;
        }
        if (this.savedLyricsSearchOpen != other.savedLyricsSearchOpen) {
            return false;
        }
        if (!this.savedLyricsSearchQuery.equals(other.savedLyricsSearchQuery)) {
            return false;
        }
        if (this.mediaRefreshState != other.mediaRefreshState) {
            return false;
        }
        if (!this.foreground.equals(other.foreground)) {
            return false;
        }
        if (this.lyricsChangeSequence != other.lyricsChangeSequence) {
            return false;
        }
        if (this.lyricsDirectoryRevision != other.lyricsDirectoryRevision) {
            return false;
        }
        if (this.floatingStructureRevision != other.floatingStructureRevision) {
            return false;
        }
        // objectsEqual is used for the two fields that may be null.
        if (!LyricsUiHelpers.objectsEqual(this.pendingLyricsImport, other.pendingLyricsImport)) {
            return false;
        }
        return LyricsUiHelpers.objectsEqual(this.pendingLyricsOverwrite, other.pendingLyricsOverwrite);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with multiplier 31, in the same order as in equals. The two
        // nullable fields add 0 when they are null.
        int hash = this.page.hashCode() * 31;
        hash = CommonUtils.hashCombineBoolean((hash + this.settingsSubPage.hashCode()) * 31, 31, this.savedLyricsSearchOpen);
        hash = CommonUtils.hashCombineString(this.savedLyricsSearchQuery, hash, 31);
        hash = (hash + this.mediaRefreshState.hashCode()) * 31;
        hash = (hash + this.foreground.hashCode()) * 31;
        hash = CommonUtils.hashCombineLong(this.lyricsChangeSequence, hash, 31);
        hash = CommonUtils.hashCombineLong(this.lyricsDirectoryRevision, hash, 31);
        hash = CommonUtils.hashCombineLong(this.floatingStructureRevision, hash, 31);
        Object idlePageOwnership = this.pendingLyricsImport;
        hash = (hash + (idlePageOwnership == null ? 0 : idlePageOwnership.hashCode())) * 31;
        idlePageOwnership = this.pendingLyricsOverwrite;
        return hash + (idlePageOwnership == null ? 0 : idlePageOwnership.hashCode());
    }

    @Override
    public final String toString() {
        // The label currentPage reports the page field.
        return "MainScreenState(currentPage="
                + this.page
                + ", settingsSubPage="
                + this.settingsSubPage
                + ", savedLyricsSearchOpen="
                + this.savedLyricsSearchOpen
                + ", savedLyricsSearchQuery="
                + this.savedLyricsSearchQuery
                + ", mediaRefreshState="
                + this.mediaRefreshState
                + ", foreground="
                + this.foreground
                + ", lyricsChangeSequence="
                + this.lyricsChangeSequence
                + ", lyricsDirectoryRevision="
                + this.lyricsDirectoryRevision
                + ", floatingStructureRevision="
                + this.floatingStructureRevision
                + ", pendingLyricsImport="
                + this.pendingLyricsImport
                + ", pendingLyricsOverwrite="
                + this.pendingLyricsOverwrite
                + ")";
    }
}

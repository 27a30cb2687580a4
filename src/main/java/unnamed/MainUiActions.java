/*
 * Bundles the main screen's thirty-six UI callbacks into one value: page and settings navigation,
 * saved-lyrics search, theme, floating-lyrics controls, permission and settings shortcuts, lyrics
 * storage and search, URLs and media-source choice. The class only stores the handlers in final
 * fields and never invokes them. equals, hashCode and toString walk every field in declaration
 * order, so two bundles match only when each handler matches. Fields typed ActionCommand,
 * LyricsActionHandler and MediaSourceAction are compared by reference, while all the others use
 * their own equals.
 */
package unnamed;

public final class MainUiActions {
    /**
     * Each UiActionHandler2 field is compared with its own equals and folded into hashCode, so
     * handlers that report equality let two bundles compare equal.
     */
    public final UiActionHandler2 selectPage;
    public final UiActionHandler2 openSettingsSubPage;
    public final UiActionHandler2 setSavedLyricsSearchOpen;
    public final UiActionHandler2 updateSavedLyricsSearchQuery;
    public final UiActionHandler2 setMediaRefreshState;
    /**
     * DisplayScopeCommand fields are likewise compared with equals, so distinct but equal command
     * objects do not make two bundles differ.
     */
    public final DisplayScopeCommand toggleThemeMode;
    public final UiActionHandler2 selectThemeAccent;
    public final DisplayScopeCommand toggleFloatingFromNav;
    public final DisplayScopeCommand showFloatingLyrics;
    public final DisplayScopeCommand hideFloatingLyrics;
    public final DisplayScopeCommand toggleLock;
    public final DisplayScopeCommand toggleClickThrough;
    public final UiActionHandler2 setAutoHideWhenPaused;
    public final UiActionHandler2 setAutoHideWhenLyricsUnavailable;
    public final DisplayScopeCommand toggleDisplayScope;
    /**
     * First field that equals compares by reference, so two bundles holding distinct ActionCommand
     * objects differ even if those objects would report themselves equal.
     */
    public final ActionCommand chooseDisplayScopeApps;
    public final DisplayScopeCommand reloadFloatingLyrics;
    public final DisplayScopeCommand searchOnlineLyricsForCurrentMedia;
    public final DisplayScopeCommand currentLyricsOffsetSummary;
    public final UiActionHandler2 adjustLyricsOffsetForCurrentMedia;
    public final DisplayScopeCommand resetLyricsOffsetForCurrentMedia;
    public final DisplayScopeCommand requestOverlayPermission;
    public final DisplayScopeCommand requestNotificationPermission;
    public final DisplayScopeCommand openNotificationListenerSettings;
    public final DisplayScopeCommand openUsageAccessSettings;
    public final DisplayScopeCommand selectLyricsDirectory;
    public final DisplayScopeCommand copyLyricsDirectory;
    public final DisplayScopeCommand importLyricsForCurrentMedia;
    /**
     * Compared by reference in equals, as is setPlainLyricsSources, the other LyricsActionHandler
     * field.
     */
    public final LyricsActionHandler deleteLyricsForCurrentMedia;
    /**
     * Compared by reference in equals, as is selectMediaSource, the other MediaSourceAction field.
     */
    public final MediaSourceAction deleteSavedLyrics;
    public final DisplayScopeCommand deleteAllSavedLyrics;
    /**
     * Both auto-search and auto-save commands are compared by reference, matching
     * chooseDisplayScopeApps.
     */
    public final ActionCommand toggleLyricsAutoSearch;
    public final ActionCommand toggleLyricsAutoSave;
    public final LyricsActionHandler setPlainLyricsSources;
    public final UiActionHandler2 openUrl;
    public final MediaSourceAction selectMediaSource;

    /**
     * Stores every argument as given with no null checks; because hashCode calls hashCode on every
     * field, any null handler makes hashCode throw NullPointerException.
     */
    public MainUiActions(UiActionHandler2 selectPage, UiActionHandler2 openSettingsSubPage, UiActionHandler2 setSavedLyricsSearchOpen, UiActionHandler2 updateSavedLyricsSearchQuery, UiActionHandler2 setMediaRefreshState, DisplayScopeCommand toggleThemeMode, UiActionHandler2 selectThemeAccent, DisplayScopeCommand toggleFloatingFromNav, DisplayScopeCommand showFloatingLyrics, DisplayScopeCommand hideFloatingLyrics, DisplayScopeCommand toggleLock, DisplayScopeCommand toggleClickThrough, UiActionHandler2 setAutoHideWhenPaused, UiActionHandler2 setAutoHideWhenLyricsUnavailable, DisplayScopeCommand toggleDisplayScope, ActionCommand chooseDisplayScopeApps, DisplayScopeCommand reloadFloatingLyrics, DisplayScopeCommand searchOnlineLyricsForCurrentMedia, DisplayScopeCommand currentLyricsOffsetSummary, UiActionHandler2 adjustLyricsOffsetForCurrentMedia, DisplayScopeCommand resetLyricsOffsetForCurrentMedia, DisplayScopeCommand requestOverlayPermission, DisplayScopeCommand requestNotificationPermission, DisplayScopeCommand openNotificationListenerSettings, DisplayScopeCommand openUsageAccessSettings, DisplayScopeCommand selectLyricsDirectory, DisplayScopeCommand copyLyricsDirectory, DisplayScopeCommand importLyricsForCurrentMedia, LyricsActionHandler deleteLyricsForCurrentMedia, MediaSourceAction deleteSavedLyrics, DisplayScopeCommand deleteAllSavedLyrics, ActionCommand toggleLyricsAutoSearch, ActionCommand toggleLyricsAutoSave, LyricsActionHandler setPlainLyricsSources, UiActionHandler2 openUrl, MediaSourceAction selectMediaSource) {
        this.selectPage = selectPage;
        this.openSettingsSubPage = openSettingsSubPage;
        this.setSavedLyricsSearchOpen = setSavedLyricsSearchOpen;
        this.updateSavedLyricsSearchQuery = updateSavedLyricsSearchQuery;
        this.setMediaRefreshState = setMediaRefreshState;
        this.toggleThemeMode = toggleThemeMode;
        this.selectThemeAccent = selectThemeAccent;
        this.toggleFloatingFromNav = toggleFloatingFromNav;
        this.showFloatingLyrics = showFloatingLyrics;
        this.hideFloatingLyrics = hideFloatingLyrics;
        this.toggleLock = toggleLock;
        this.toggleClickThrough = toggleClickThrough;
        this.setAutoHideWhenPaused = setAutoHideWhenPaused;
        this.setAutoHideWhenLyricsUnavailable = setAutoHideWhenLyricsUnavailable;
        this.toggleDisplayScope = toggleDisplayScope;
        this.chooseDisplayScopeApps = chooseDisplayScopeApps;
        this.reloadFloatingLyrics = reloadFloatingLyrics;
        this.searchOnlineLyricsForCurrentMedia = searchOnlineLyricsForCurrentMedia;
        this.currentLyricsOffsetSummary = currentLyricsOffsetSummary;
        this.adjustLyricsOffsetForCurrentMedia = adjustLyricsOffsetForCurrentMedia;
        this.resetLyricsOffsetForCurrentMedia = resetLyricsOffsetForCurrentMedia;
        this.requestOverlayPermission = requestOverlayPermission;
        this.requestNotificationPermission = requestNotificationPermission;
        this.openNotificationListenerSettings = openNotificationListenerSettings;
        this.openUsageAccessSettings = openUsageAccessSettings;
        this.selectLyricsDirectory = selectLyricsDirectory;
        this.copyLyricsDirectory = copyLyricsDirectory;
        this.importLyricsForCurrentMedia = importLyricsForCurrentMedia;
        this.deleteLyricsForCurrentMedia = deleteLyricsForCurrentMedia;
        this.deleteSavedLyrics = deleteSavedLyrics;
        this.deleteAllSavedLyrics = deleteAllSavedLyrics;
        this.toggleLyricsAutoSearch = toggleLyricsAutoSearch;
        this.toggleLyricsAutoSave = toggleLyricsAutoSave;
        this.setPlainLyricsSources = setPlainLyricsSources;
        this.openUrl = openUrl;
        this.selectMediaSource = selectMediaSource;
    }

    /**
     * Checks fields in declaration order and stops at the first mismatch; the nested ifs form that
     * chain, with the reference checks placed where their fields fall in the order.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MainUiActions) {
            MainUiActions other = (MainUiActions) obj;
            // equals is called on this object's handlers, so they must be non-null here; a null
            // handler on the other side makes that comparison false under the equals contract.
            if (selectPage.equals(other.selectPage) && openSettingsSubPage.equals(other.openSettingsSubPage)
                    && setSavedLyricsSearchOpen.equals(other.setSavedLyricsSearchOpen)
                    && updateSavedLyricsSearchQuery.equals(other.updateSavedLyricsSearchQuery)
                    && setMediaRefreshState.equals(other.setMediaRefreshState)
                    && toggleThemeMode.equals(other.toggleThemeMode) && selectThemeAccent.equals(other.selectThemeAccent)
                    && toggleFloatingFromNav.equals(other.toggleFloatingFromNav)
                    && showFloatingLyrics.equals(other.showFloatingLyrics)
                    && hideFloatingLyrics.equals(other.hideFloatingLyrics) && toggleLock.equals(other.toggleLock)
                    && toggleClickThrough.equals(other.toggleClickThrough)
                    && setAutoHideWhenPaused.equals(other.setAutoHideWhenPaused)
                    && setAutoHideWhenLyricsUnavailable.equals(other.setAutoHideWhenLyricsUnavailable)
                    && toggleDisplayScope.equals(other.toggleDisplayScope)) {
                // Reference comparison: a distinct ActionCommand makes the bundles unequal even
                // when every earlier field matched.
                if (chooseDisplayScopeApps != other.chooseDisplayScopeApps) {
                    return false;
                }
                if (reloadFloatingLyrics.equals(other.reloadFloatingLyrics)
                        && searchOnlineLyricsForCurrentMedia.equals(other.searchOnlineLyricsForCurrentMedia)
                        && currentLyricsOffsetSummary.equals(other.currentLyricsOffsetSummary)
                        && adjustLyricsOffsetForCurrentMedia.equals(other.adjustLyricsOffsetForCurrentMedia)
                        && resetLyricsOffsetForCurrentMedia.equals(other.resetLyricsOffsetForCurrentMedia)
                        && requestOverlayPermission.equals(other.requestOverlayPermission)
                        && requestNotificationPermission.equals(other.requestNotificationPermission)
                        && openNotificationListenerSettings.equals(other.openNotificationListenerSettings)
                        && openUsageAccessSettings.equals(other.openUsageAccessSettings)
                        && selectLyricsDirectory.equals(other.selectLyricsDirectory)
                        && copyLyricsDirectory.equals(other.copyLyricsDirectory)
                        && importLyricsForCurrentMedia.equals(other.importLyricsForCurrentMedia)) {
                    if (deleteLyricsForCurrentMedia != other.deleteLyricsForCurrentMedia) {
                        return false;
                    }
                    if (deleteSavedLyrics != other.deleteSavedLyrics) {
                        return false;
                    }
                    if (deleteAllSavedLyrics.equals(other.deleteAllSavedLyrics)) {
                        if (toggleLyricsAutoSearch != other.toggleLyricsAutoSearch) {
                            return false;
                        }
                        if (toggleLyricsAutoSave != other.toggleLyricsAutoSave) {
                            return false;
                        }
                        if (setPlainLyricsSources != other.setPlainLyricsSources) {
                            return false;
                        }
                        if (openUrl.equals(other.openUrl)) {
                            // Last field; reaching this line means all thirty-five earlier fields
                            // matched.
                            return selectMediaSource == other.selectMediaSource;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Folds each hash in declaration order as result = (hash + result) * 31, adding the last
     * field's hash without the final multiply; with only a first hash 2 and a last hash 5 this
     * would give 2 * 31 + 5 = 67. Int overflow wraps silently. Equal bundles get equal hashes as
     * long as each handler's hashCode agrees with its equals, which reference-compared fields
     * satisfy.
     */
    public final int hashCode() {
        int result = selectPage.hashCode() * 31;
        result = (openSettingsSubPage.hashCode() + result) * 31;
        result = (setSavedLyricsSearchOpen.hashCode() + result) * 31;
        result = (updateSavedLyricsSearchQuery.hashCode() + result) * 31;
        result = (setMediaRefreshState.hashCode() + result) * 31;
        result = (toggleThemeMode.hashCode() + result) * 31;
        result = (selectThemeAccent.hashCode() + result) * 31;
        result = (toggleFloatingFromNav.hashCode() + result) * 31;
        result = (showFloatingLyrics.hashCode() + result) * 31;
        result = (hideFloatingLyrics.hashCode() + result) * 31;
        result = (toggleLock.hashCode() + result) * 31;
        result = (toggleClickThrough.hashCode() + result) * 31;
        result = (setAutoHideWhenPaused.hashCode() + result) * 31;
        result = (setAutoHideWhenLyricsUnavailable.hashCode() + result) * 31;
        result = (toggleDisplayScope.hashCode() + result) * 31;
        result = (chooseDisplayScopeApps.hashCode() + result) * 31;
        result = (reloadFloatingLyrics.hashCode() + result) * 31;
        result = (searchOnlineLyricsForCurrentMedia.hashCode() + result) * 31;
        result = (currentLyricsOffsetSummary.hashCode() + result) * 31;
        result = (adjustLyricsOffsetForCurrentMedia.hashCode() + result) * 31;
        result = (resetLyricsOffsetForCurrentMedia.hashCode() + result) * 31;
        result = (requestOverlayPermission.hashCode() + result) * 31;
        result = (requestNotificationPermission.hashCode() + result) * 31;
        result = (openNotificationListenerSettings.hashCode() + result) * 31;
        result = (openUsageAccessSettings.hashCode() + result) * 31;
        result = (selectLyricsDirectory.hashCode() + result) * 31;
        result = (copyLyricsDirectory.hashCode() + result) * 31;
        result = (importLyricsForCurrentMedia.hashCode() + result) * 31;
        result = (deleteLyricsForCurrentMedia.hashCode() + result) * 31;
        result = (deleteSavedLyrics.hashCode() + result) * 31;
        result = (deleteAllSavedLyrics.hashCode() + result) * 31;
        result = (toggleLyricsAutoSearch.hashCode() + result) * 31;
        result = (toggleLyricsAutoSave.hashCode() + result) * 31;
        result = (setPlainLyricsSources.hashCode() + result) * 31;
        result = (openUrl.hashCode() + result) * 31;
        return selectMediaSource.hashCode() + result;
    }

    /**
     * Prints every handler as name=value in declaration order inside MainUiActions(...), using
     * each handler's own toString; string concatenation prints a null handler as null.
     */
    public final String toString() {
        return "MainUiActions(selectPage=" + selectPage + ", openSettingsSubPage=" + openSettingsSubPage
                + ", setSavedLyricsSearchOpen=" + setSavedLyricsSearchOpen + ", updateSavedLyricsSearchQuery="
                + updateSavedLyricsSearchQuery + ", setMediaRefreshState=" + setMediaRefreshState
                + ", toggleThemeMode=" + toggleThemeMode + ", selectThemeAccent=" + selectThemeAccent
                + ", toggleFloatingFromNav=" + toggleFloatingFromNav + ", showFloatingLyrics=" + showFloatingLyrics
                + ", hideFloatingLyrics=" + hideFloatingLyrics + ", toggleLock=" + toggleLock
                + ", toggleClickThrough=" + toggleClickThrough + ", setAutoHideWhenPaused=" + setAutoHideWhenPaused
                + ", setAutoHideWhenLyricsUnavailable=" + setAutoHideWhenLyricsUnavailable + ", toggleDisplayScope="
                + toggleDisplayScope + ", chooseDisplayScopeApps=" + chooseDisplayScopeApps
                + ", reloadFloatingLyrics=" + reloadFloatingLyrics + ", searchOnlineLyricsForCurrentMedia="
                + searchOnlineLyricsForCurrentMedia + ", currentLyricsOffsetSummary=" + currentLyricsOffsetSummary
                + ", adjustLyricsOffsetForCurrentMedia=" + adjustLyricsOffsetForCurrentMedia
                + ", resetLyricsOffsetForCurrentMedia=" + resetLyricsOffsetForCurrentMedia
                + ", requestOverlayPermission=" + requestOverlayPermission + ", requestNotificationPermission="
                + requestNotificationPermission + ", openNotificationListenerSettings="
                + openNotificationListenerSettings + ", openUsageAccessSettings=" + openUsageAccessSettings
                + ", selectLyricsDirectory=" + selectLyricsDirectory + ", copyLyricsDirectory=" + copyLyricsDirectory
                + ", importLyricsForCurrentMedia=" + importLyricsForCurrentMedia + ", deleteLyricsForCurrentMedia="
                + deleteLyricsForCurrentMedia + ", deleteSavedLyrics=" + deleteSavedLyrics + ", deleteAllSavedLyrics="
                + deleteAllSavedLyrics + ", toggleLyricsAutoSearch=" + toggleLyricsAutoSearch
                + ", toggleLyricsAutoSave=" + toggleLyricsAutoSave + ", setPlainLyricsSources="
                + setPlainLyricsSources + ", openUrl=" + openUrl + ", selectMediaSource=" + selectMediaSource + ")";
    }
}

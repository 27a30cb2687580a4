/*
 * Handles each new MainScreenState for a FloatingControlController by diffing it against the
 * controller's previousState and applying the narrowest settings-view update. Inactive controllers
 * and states equal to the last one are ignored; otherwise previousState is replaced before any UI
 * work starts. A page or sub-page change, or a page-specific structural change, triggers a full
 * rebuild. Otherwise a ChangeResult of flags chooses among tab updates, title updates, and
 * recomputing the media or lyrics slot.
 */
package unnamed;

public final class SettingsChangeHandler implements Transform {
    public final FloatingControlController this$0;

    public SettingsChangeHandler(FloatingControlController floatingControlController) {
        this.this$0 = floatingControlController;
    }

    /**
     * Diffs the new screen state against the last one seen and applies the narrowest UI update. It
     * returns the unit value on every path except an unknown page ordinal, which returns null.
     */
    @Override
    public final Object transform(Object obj, Completion transformContext) {
        MainScreenState mainScreenState = (MainScreenState) obj;
        ProfileOpCodes profileOpCodes = ProfileOpCodes.typeTen;
        FloatingControlController floatingControlController = this.this$0;
        // Nothing is recorded while inactive, so the first state after reactivation is compared
        // with the last state seen while active.
        if (!floatingControlController.isActive()) {
            return profileOpCodes;
        }
        MainScreenState mainScreenState2 = floatingControlController.previousState;
        // previousState is dereferenced below without a check, so it must hold a state by the time
        // a differing state arrives.
        if (LyricsUiHelpers.objectsEqual(mainScreenState2, mainScreenState)) {
            return profileOpCodes;
        }
        // Stored before any update, so the next call diffs against this state even if a view call
        // below throws.
        floatingControlController.previousState = mainScreenState;
        // An overwrite is applied only when it changed and is non-null; a change back to null
        // triggers nothing.
        if (!LyricsUiHelpers.objectsEqual(mainScreenState2.pendingLyricsOverwrite, mainScreenState.pendingLyricsOverwrite) && mainScreenState.pendingLyricsOverwrite != null) {
            floatingControlController.getOverlayView().applyOverwrite(mainScreenState.pendingLyricsOverwrite);
        }
        ControlMode mode = mainScreenState2.page;
        LyricsOptionsHolder lyricsOptionsHolder = mainScreenState2.foreground;
        ControlMode mode2 = mainScreenState.page;
        LyricsOptionsHolder lyricsOptionsHolder2 = mainScreenState.foreground;
        SettingsSubPage subPage = mainScreenState.settingsSubPage;
        ChangeResult changeResult = null;
        ChangeKind kind = null;
        // Navigation takes priority over every field diff: a page change, or else a sub-page
        // change, alone decides the result.
        if (mode != mode2) {
            changeResult = new ChangeResult(ChangeKind.PAGE_NAVIGATION, false, false, false, false, false, 62);
        } else if (mainScreenState2.settingsSubPage != subPage) {
            changeResult = new ChangeResult(ChangeKind.SETTINGS_NAVIGATION, false, false, false, false, false, 62);
        } else {
            LyricsFlags lyricsFlags = lyricsOptionsHolder.flags;
            LyricsFlags lyricsFlags2 = lyricsOptionsHolder2.flags;
            // enabledChanged compares overlayGranted, modeChanged compares notificationsGranted,
            // layoutChanged compares notificationAccessGranted, and animatedChanged compares
            // usageAccessGranted.
            boolean enabledChanged = lyricsFlags.overlayGranted != lyricsFlags2.overlayGranted;
            boolean modeChanged = lyricsFlags.notificationsGranted != lyricsFlags2.notificationsGranted;
            boolean layoutChanged = lyricsFlags.notificationAccessGranted != lyricsFlags2.notificationAccessGranted;
            boolean animatedChanged = lyricsFlags.usageAccessGranted != lyricsFlags2.usageAccessGranted;
            boolean sourceListUnchanged = lyricsOptionsHolder.sources.equals(lyricsOptionsHolder2.sources);
            // A new lyricsChangeSequence counts the same as a scope switch, so it also triggers
            // the lyrics-slot refresh condition below.
            boolean deviceScopeChanged = lyricsOptionsHolder.scope != lyricsOptionsHolder2.scope || mainScreenState2.lyricsChangeSequence != mainScreenState.lyricsChangeSequence;
            boolean lyricsDirectoryChanged = mainScreenState2.lyricsDirectoryRevision != mainScreenState.lyricsDirectoryRevision;
            FloatingUiSnapshot floatingUiSnapshot = lyricsOptionsHolder.overlay;
            FloatingUiSnapshot floatingUiSnapshot2 = lyricsOptionsHolder2.overlay;
            boolean visibilityChanged = floatingUiSnapshot.visible != floatingUiSnapshot2.visible;
            boolean removedFromBoot = floatingUiSnapshot.desiredVisible != floatingUiSnapshot2.desiredVisible;
            boolean windowFlagsChanged = floatingUiSnapshot.locked != floatingUiSnapshot2.locked || floatingUiSnapshot.clickThrough != floatingUiSnapshot2.clickThrough;
            // Which flag change counts as permission-relevant depends on the current page
            int ordinal = mode2.ordinal();
            boolean permissionRelevant;
            // Ordinal 0 reacts only to notification access and ordinal 1 only to overlay
            // permission. Ordinal 2 reacts to any of the four flags, but only on the HOME or
            // SYSTEM sub-page. Any other ordinal is reported through ErrorLog.fail and returns
            // null.
            if (ordinal == 0) {
                permissionRelevant = layoutChanged;
            } else if (ordinal == 1) {
                permissionRelevant = enabledChanged;
            } else if (ordinal == 2) {
                permissionRelevant = subPage == SettingsSubPage.HOME || subPage == SettingsSubPage.SYSTEM;
            } else {
                ErrorLog.fail();
                return null;
            }
            // The first matching kind wins, so a relevant permission change hides a directory,
            // structure or media change that arrives in the same state.
            if (permissionRelevant && (enabledChanged || modeChanged || layoutChanged || animatedChanged)) {
                kind = ChangeKind.PERMISSION_CHANGED;
            } else if (mode2 == ControlMode.SETTINGS && subPage == SettingsSubPage.LYRICS && lyricsDirectoryChanged) {
                kind = ChangeKind.LYRICS_DIRECTORY_CHANGED;
            } else if (mode2 == ControlMode.FLOATING && mainScreenState2.floatingStructureRevision != mainScreenState.floatingStructureRevision) {
                kind = ChangeKind.FLOATING_STRUCTURE_CHANGED;
            } else if (mode2 == ControlMode.MEDIA && !sourceListUnchanged) {
                kind = ChangeKind.MEDIA_CONTENT_CHANGED;
            }
            // With no kind, the five conditions passed are, in order: overlayGranted changed with
            // neither visible nor desiredVisible changing; visible or desiredVisible changed;
            // locked or clickThrough changed; usageAccessGranted changed on FLOATING; and, on
            // SETTINGS with the LYRICS or SAVED_LYRICS sub-page, a scope or sequence change, or a
            // source-list change on LYRICS only.
            changeResult = kind != null ? new ChangeResult(kind, false, false, false, false, false, 62) : new ChangeResult(null, enabledChanged && !visibilityChanged && !removedFromBoot, visibilityChanged || removedFromBoot, windowFlagsChanged, mode2 == ControlMode.FLOATING && animatedChanged, mode2 == ControlMode.SETTINGS && (subPage == SettingsSubPage.LYRICS || subPage == SettingsSubPage.SAVED_LYRICS) && (deviceScopeChanged || (!sourceListUnchanged && subPage == SettingsSubPage.LYRICS)), 1);
        }
        // Any kind, navigation included, means one rebuild(false, false) call and no partial
        // updates.
        if (changeResult.kind != null) {
            floatingControlController.getSettingsView().rebuild(false, false);
            return profileOpCodes;
        }
        // Since this branch already calls updateTitles, the title step below is skipped whenever
        // rebuild is set.
        if (changeResult.rebuild) {
            MainScreenBuilder mainScreenBuilder = floatingControlController.getSettingsView();
            mainScreenBuilder.updateTabs(true);
            mainScreenBuilder.updateTitles();
        } else if (changeResult.reloadTabs) {
            floatingControlController.getSettingsView().updateTabs(false);
        }
        if (changeResult.updateTitles && !changeResult.rebuild) {
            floatingControlController.getSettingsView().updateTitles();
        }
        // A slot that was never created, or whose view model is not yet cached, is skipped without
        // error.
        if (changeResult.refreshMedia) {
            ViewModelHolder viewModelHolder = floatingControlController.getSettingsView().host.viewRefs.secondSlot;
            if (viewModelHolder != null) {
                DisplayScopeCommand displayScopeCommand = (DisplayScopeCommand) viewModelHolder.cachedViewModel;
                if (displayScopeCommand != null) {
                    displayScopeCommand.compute();
                }
            }
        }
        if (changeResult.refreshLyrics) {
            LazyValue lazyValue = floatingControlController.getSettingsView().host.viewRefs.thirdSlot;
            if (lazyValue != null) {
                lazyValue.compute();
            }
        }
        return profileOpCodes;
    }
}

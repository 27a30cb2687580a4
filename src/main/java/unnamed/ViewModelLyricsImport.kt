/*
 * Holds the main screen state in uiState, rebuilds it from SavedStateHandle on creation and
 * changes it only through updateState, which applies a transform in a compare-and-set loop and can
 * write the result back to savedState. One-shot UI effects such as messages and invalid-lyrics
 * reports are queued on eventChannel instead of being kept in state. handleImportResult turns
 * import outcomes into messages or state changes. refreshPermissionState gathers system
 * permissions, floating-control preferences and active media sessions into one options snapshot.
 * removeJob and pendingOverwrite track running work, and onCleared cancels and clears both.
 */
package unnamed

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import com.fensavio.airlyrics.R

/**
 * The main screen's view model. It runs on the package's coroutine runtime: the state is an
 * ObservableState, one-shot UI effects go through eventChannel, and jobs are launched in
 * Coroutines.viewModelScope(this). Java reads its properties as fields.
 */
class ViewModelLyricsImport(
    @JvmField val savedState: SavedStateHandle,
    @JvmField val repository: LyricsStore,
    @JvmField val appContextHolder: EventSink,
    @JvmField val settingsContextHolder: EventSink
) : ViewModel() {

    /**
     * Read as a field by the lyrics removal and online-search coroutines, which pass it to
     * withContext so their work runs off the caller's thread.
     */
    @JvmField val ioDispatcher: TaskDispatcher = Dispatchers.IO

    companion object {
        /**
         * Keys under which updateState persists state and initialState restores it: enum names, a
         * boolean, a query string and two versioned bundles.
         */
        private const val KEY_CURRENT_PAGE = "airlyrics.current_page"
        private const val KEY_SETTINGS_SUB_PAGE = "airlyrics.settings_sub_page"
        private const val KEY_SAVED_LYRICS_SEARCH_OPEN = "airlyrics.saved_lyrics_search_open"
        private const val KEY_SAVED_LYRICS_SEARCH_QUERY = "airlyrics.saved_lyrics_search_query"
        private const val KEY_PENDING_LYRICS_IMPORT = "airlyrics.pending_lyrics_import"
        private const val KEY_PENDING_LYRICS_OVERWRITE = "airlyrics.pending_lyrics_overwrite"
        /**
         * Written into every persisted bundle and compared on restore; a bundle with any other
         * version, or none (read as 0), restores as null, so changing this drops a pending import
         * or overwrite saved earlier.
         */
        private const val STATE_BUNDLE_VERSION = 1
        private const val EVENT_BUFFER = 64

        /**
         * updateFlags for Java callers: a set bit i in mask leaves argument i unchanged (null),
         * whatever was passed.
         */
        @JvmStatic
        fun update(
            vm: ViewModelLyricsImport,
            firstFlag: Boolean?,
            secondFlag: Boolean?,
            thirdFlag: Boolean?,
            fourthFlag: Boolean?,
            fifthFlag: Boolean?,
            mask: Int
        ) {
            // Example: mask 5 sets bits 0 and 2, so firstFlag and thirdFlag reach updateFlags as
            // null whatever the caller passed, and the other three pass through.
            vm.updateFlags(
                if (mask and 1 != 0) null else firstFlag,
                if (mask and 2 != 0) null else secondFlag,
                if (mask and 4 != 0) null else thirdFlag,
                if (mask and 8 != 0) null else fourthFlag,
                if (mask and 16 != 0) null else fifthFlag
            )
        }
    }

    /**
     * An unknown enum name falls back to MEDIA or HOME through runCatching, and missing keys take
     * defaults. The options holder starts with every flag false, no selected source and generation
     * 0 until refreshPermissionState fills it in.
     */
    private val initialState = MainScreenState(
        savedState.get<String>(KEY_CURRENT_PAGE)?.let { value ->
            runCatching { ControlMode.valueOf(value) }.getOrElse { ControlMode.MEDIA }
        } ?: ControlMode.MEDIA,
        savedState.get<String>(KEY_SETTINGS_SUB_PAGE)?.let { value ->
            runCatching { SettingsSubPage.valueOf(value) }.getOrElse { SettingsSubPage.HOME }
        } ?: SettingsSubPage.HOME,
        savedState.get<Boolean>(KEY_SAVED_LYRICS_SEARCH_OPEN) ?: false,
        savedState.get<String>(KEY_SAVED_LYRICS_SEARCH_QUERY).orEmpty(),
        ModeEvent.IDLE,
        LyricsOptionsHolder(
            LyricsFlags(false, false, false, false),
            FloatingUiSnapshot(false, false, false, false),
            SourceState(null, emptyList<MediaPlayerUiSnapshot>()),
            0L
        ),
        0L,
        0L,
        0L,
        savedState.get<Bundle>(KEY_PENDING_LYRICS_IMPORT).toLyricsImportTarget(),
        savedState.get<Bundle>(KEY_PENDING_LYRICS_OVERWRITE).toPendingOverwrite()
    )
    @JvmField val uiState = ObservableState(initialState)
    /**
     * Each event goes to exactly one collector; events sent while nobody collects wait in the
     * buffer.
     */
    @JvmField val eventChannel = QueueChannel(EVENT_BUFFER)
    /**
     * Compared by identity when an online lookup finishes: messages are shown and both fields
     * cleared only if this still holds that same lookup, so a replaced lookup neither reports nor
     * clears its successor.
     */
    @JvmField var removeJob: LyricsLookup? = null
    @JvmField var pendingOverwrite: Job? = null
    @JvmField var lastUpdateTime = 0L
    @JvmField var pendingLyrics: Job? = null

    /**
     * Value comes before key here, unlike the indexed set used for strings in updateState.
     */
    private fun SavedStateHandle.set(value: Boolean, key: String) {
        this[key] = value
    }

    private fun SavedStateHandle.set(value: Bundle?, key: String) {
        this[key] = value
    }

    /**
     * Field names and types must match toLyricsImportTarget; the mode is stored by its enum name.
     */
    private fun LyricsTrack.toBundle(): Bundle =
        Bundle().apply {
            putInt("version", STATE_BUNDLE_VERSION)
            putString("title", song.title)
            putString("artist", song.artist)
            putString("album", song.album)
            putLong("duration_ms", song.durationMs)
            putString("type", mode.name)
        }

    /**
     * Returns null for a missing bundle, a wrong version, a blank title or an unknown type name.
     * Artist and album default to empty and duration to 0.
     */
    private fun Bundle?.toLyricsImportTarget(): LyricsTrack? {
        if (this == null) return null
        if (getInt("version", 0) != STATE_BUNDLE_VERSION) return null
        val title = getString("title").orEmpty()
        if (title.isBlank()) return null
        val mode = getString("type")?.let { value ->
            runCatching { SegmentMode.valueOf(value) }.getOrNull()
        } ?: return null
        return LyricsTrack(
            SongIdentity(
                title,
                getString("artist").orEmpty(),
                getString("album").orEmpty(),
                getLong("duration_ms", 0L)
            ),
            mode
        )
    }

    /**
     * Same layout as the LyricsTrack bundle plus the uri as text, which toPendingOverwrite parses
     * back.
     */
    private fun PendingLyricsOverwrite.toBundle(): Bundle =
        Bundle().apply {
            putInt("version", STATE_BUNDLE_VERSION)
            putString("uri", uri.toString())
            putString("title", target.title)
            putString("artist", target.artist)
            putString("album", target.album)
            putLong("duration_ms", target.durationMs)
            putString("type", type.name)
        }

    private fun Bundle?.toPendingOverwrite(): PendingLyricsOverwrite? {
        if (this == null) return null
        if (getInt("version", 0) != STATE_BUNDLE_VERSION) return null
        // A missing or blank uri text makes the whole pending overwrite restore as null.
        val uriText = getString("uri") ?: return null
        if (uriText.isBlank()) return null
        val uri = Uri.parse(uriText) ?: return null
        val title = getString("title").orEmpty()
        if (title.isBlank()) return null
        val mode = getString("type")?.let { value ->
            runCatching { SegmentMode.valueOf(value) }.getOrNull()
        } ?: return null
        val target = SongIdentity(
            title,
            getString("artist").orEmpty(),
            getString("album").orEmpty(),
            getLong("duration_ms", 0L)
        )
        return PendingLyricsOverwrite(uri, target, mode)
    }

    fun updateFlags(
        firstFlag: Boolean? = null,
        secondFlag: Boolean? = null,
        thirdFlag: Boolean? = null,
        fourthFlag: Boolean? = null,
        fifthFlag: Boolean? = null
    ) {
        // thirdFlag is passed first, ahead of firstFlag and secondFlag, so argument order differs
        // from this method's parameters. persist is false, so flag changes are not written to
        // savedState.
        updateState(
            persist = false,
            transform = LyricsSourceFunction(
                thirdFlag,
                firstFlag,
                secondFlag,
                fourthFlag,
                fifthFlag
            )
        )
    }

    /**
     * Clearing removeJob as well as cancelling it means a lookup that still completes no longer
     * matches, so it reports nothing.
     */
    override fun onCleared() {
        removeJob?.cancel()
        pendingOverwrite?.cancel(null)
        removeJob = null
        pendingOverwrite = null
    }

    /**
     * The import itself (LyricsImportCoroutine) runs on the IO dispatcher of the package runtime;
     * its result is handed here back on the caller's context (main).
     */
    fun handleImportResult(result: Any?) {
        // Result types other than these two are ignored.
        when (result) {
            is ReplaceConfirmationNeeded -> {
                val request = result.pending
                // persist is true, so whatever pending import or overwrite the new state holds is
                // written to savedState and survives recreation.
                updateState(persist = true, transform = SwitchedTaskCallback(request, 10))
            }
            is ImportFinished -> {
                val outcome = result.result
                val importedWordByWord = result.importAsWordByWord
                
                // Outcomes are checked in turn; successes send blnEnd false and failures blnEnd
                // true. An outcome matching no branch throws NoWhenBranchMatchedException, so each
                // new outcome type needs its own branch here.
                if (outcome == Saved.INSTANCE) {
                    showMessage(
                        messageRes = if (importedWordByWord) R.string.ui_word_by_word_lyrics_import_success else R.string.ui_plain_lrc_import_success,
                        blnEnd = false
                    )
                } else if (outcome == SortOrderMarker.tooLarge) {
                    showMessage(messageRes = R.string.ui_lrc_file_too_large, blnEnd = true)
                } else if (outcome is InvalidFormat) {
                    // Sent as its own event, not a message, so the collector receives the invalid
                    // line numbers and which import mode failed.
                    eventChannel.trySend(InvalidLyrics(
                        outcome.invalidLineNumbers,
                        importedWordByWord
                    ))
                } else if (outcome == SortOrderMarker.blockedByPlain) {
                    showMessage(messageRes = R.string.ui_word_by_word_blocked_by_plain_lrc, blnEnd = true)
                } else if (outcome == SortOrderMarker.blockedByWordByWord) {
                    showMessage(messageRes = R.string.ui_plain_lrc_blocked_by_word_by_word, blnEnd = true)
                } else if (outcome == SortOrderMarker.unreadable) {
                    showMessage(
                        messageRes = if (importedWordByWord) R.string.ui_cannot_read_word_by_word_lyrics_file else R.string.ui_cannot_read_this_lyric_file,
                        blnEnd = true
                    )
                } else if (outcome == SortOrderMarker.saveFailed || outcome == SortOrderMarker.storageFailed || outcome is RollbackFailure) {
                    showMessage(messageRes = R.string.ui_lrc_import_save_failed, blnEnd = true)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    /**
     * Returns true only when overlay permission went from not granted in the stored state to
     * granted now. Example: stored false and now true gives true; true and true gives false.
     */
    fun refreshPermissionState(): Boolean {
        var prevCanOverlay = (uiState.current() as MainScreenState).foreground.flags.overlayGranted
        val context = appContextHolder.context
        val canOverlay = Settings.canDrawOverlays(context)
        var canNotify = false
        // Below API 33 no runtime permission is needed, so only the system notification setting
        // counts; on 33 and above without the grant canNotify stays false.
        if (Build.VERSION.SDK_INT < 33 || context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            canNotify = NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        // The secure setting is a colon-separated list; any entry containing the package name,
        // ignoring case, counts as the listener being enabled. A missing setting becomes empty,
        // giving false.
        val enabledListeners = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners").orEmpty()
        val listener = enabledListeners.split(':').any { it.contains(context.packageName, ignoreCase = true) }
        var mediaAccess = false
        // Below API 29 media access is never checked and stays false.
        if (Build.VERSION.SDK_INT >= 29) {
            val appOps = context.getSystemService(AppOpsManager::class.java)
            val isSelfMode = AppOpsHelper.checkOp(appOps, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
            mediaAccess = isSelfMode
        }
        val flags = LyricsFlags(canOverlay, canNotify, listener, mediaAccess)

        val isVisibleVal = Coroutines.quickControlState?.isVisible ?: false
        val scopeContext = context.applicationContext ?: context
        val sharedPref = scopeContext.getSharedPreferences("floating_quick_control", Context.MODE_PRIVATE)
        var isDesired = false
        // desiredVisible wins when present; otherwise the older visible key is read, defaulting to
        // false.
        if (sharedPref.contains("desiredVisible")) {
            isDesired = sharedPref.getBoolean("desiredVisible", false)
        } else {
            isDesired = sharedPref.getBoolean("visible", false)
        }
        val isLockedVal = DefaultStyles.isLocked(context)
        val isClickThroughVal = DefaultStyles.isClickThrough(context)
        val ffl = FloatingUiSnapshot(isVisibleVal, isDesired, isLockedVal, isClickThroughVal)
        val activeSessions = AppHelpers.getActiveMediaSessions(context)
        val controllersByPackage = AppHelpers.groupControllersByPackage(activeSessions)
        // Controllers are grouped by package first, so each package yields one snapshot.
        val controllers = controllersByPackage.values.map { it as android.media.session.MediaController }
        val sharedPreferences = context.applicationContext ?: context
        val sp = sharedPreferences.getSharedPreferences("media_source", Context.MODE_PRIVATE)
        val pkg = sp.getString("selected_package", null)
        val listUMSH = mutableListOf<MediaPlayerUiSnapshot>()
        for (controller in controllers) {
            val key = controller.packageName
            val title = controller.metadata?.getString(android.media.MediaMetadata.METADATA_KEY_TITLE).orEmpty()
            // Falls back to album artist when artist is null, then to empty when both are missing.
            val artist = controller.metadata?.getString(android.media.MediaMetadata.METADATA_KEY_ARTIST)
                ?: controller.metadata?.getString(android.media.MediaMetadata.METADATA_KEY_ALBUM_ARTIST).orEmpty()
            val state = controller.playbackState?.state
            val snap = MediaPlayerUiSnapshot(key, title, artist, state)
            listUMSH.add(snap)
        }
        val umsh = SourceState(pkg, listUMSH)
        // The current LyricsStorage generation is stored with the snapshot.
        val lockoptionsoverlay = LyricsStorage.generation.get()
        val targetLyricsOptions = LyricsOptionsHolder(flags, ffl, umsh, lockoptionsoverlay)

        // persist is false: permission and media snapshots are rebuilt on each refresh rather than
        // restored.
        updateState(persist = false, transform = SwitchedTaskCallback(targetLyricsOptions, 8))
        val llf = (uiState.current() as MainScreenState).foreground.flags
        return !prevCanOverlay && llf.overlayGranted
    }

    fun showMessage(messageRes: Int, blnEnd: Boolean) {
        eventChannel.trySend(ShowMessage(messageRes, blnEnd))
    }

    /**
     * If another thread changes uiState between the read and compareAndSet, the transform runs
     * again on the fresher value, so a transform may run more than once and must not have side
     * effects. The persisted values come from the state after the loop, which may already include
     * a later update.
     */
    fun updateState(
        persist: Boolean,
        transform: ItemMapper
    ) {
        while (true) {
            val oldValue = uiState.current()
            val newValue = transform.map(oldValue)
            if (uiState.compareAndSet(oldValue, newValue)) {
                break
            }
        }
        if (persist) {
            val state = uiState.current() as MainScreenState
            // Pages are stored by enum name so initialState can restore them with valueOf.
            savedState[KEY_CURRENT_PAGE] = state.page.name
            savedState[KEY_SETTINGS_SUB_PAGE] = state.settingsSubPage.name
            savedState.set(state.savedLyricsSearchOpen, KEY_SAVED_LYRICS_SEARCH_OPEN)
            savedState[KEY_SAVED_LYRICS_SEARCH_QUERY] = state.savedLyricsSearchQuery
            // A null bundle is stored when nothing is pending, and restores as null.
            savedState.set(state.pendingLyricsImport?.toBundle(), KEY_PENDING_LYRICS_IMPORT)
            savedState.set(state.pendingLyricsOverwrite?.toBundle(), KEY_PENDING_LYRICS_OVERWRITE)
        }
    }
}

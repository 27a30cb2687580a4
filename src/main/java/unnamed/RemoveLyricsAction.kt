package unnamed

import com.fensavio.airlyrics.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext

suspend fun relayAndCallback(
        deferred: Deferred<Boolean>, 
        fcc: FloatingControlController, 
        callback: LambdaFunction
    ) {
        val b = deferred.await()
        // The awaited result is discarded if the controller stopped while waiting.
        if (fcc.isActive()) {
            callback.map(b)
        }
    }

    suspend fun lookupOnlineAndReport(vm: ViewModelLyricsImport, target: CurrentTrack, lookup: LyricsLookup) {
        try {
            val result = withContext(vm.ioDispatcher) {
                LyricsUpdateCoroutine(vm, target, lookup)
            }
            // Cancellation is checked again after the IO work, so a cancelled lookup reports
            // nothing.
            lookup.throwIfCancelled()

            // Only the lookup still stored in removeJob reports. A newer lookup that replaced it
            // suppresses this stale result.
            if (vm.removeJob === lookup) {
                when (result) {
                    OnlineSaved -> vm.showMessage(messageRes = R.string.ui_online_lyrics_saved, blnEnd = false)
                    NoOnlineLyrics -> vm.showMessage(messageRes = R.string.ui_lyrics_not_found, blnEnd = false)
                    is FoundOnlineLyrics -> vm.events.trySend(ShowOnlineLyrics(parsedLyrics = result.lyrics))
                    OnlineLookupFailed -> vm.showMessage(messageRes = R.string.ui_online_lyrics_search_failed, blnEnd = true)
                }
            }
        } finally {
            // This clears only if the lookup is still current, so a newer lookup's reference is
            // never wiped. The clearing runs on cancellation and errors too.
            if (vm.removeJob === lookup) {
                vm.removeJob = null
                vm.pendingOverwrite = null
            }
        }
    }

    suspend fun removeLyricsAndReport(
        vm: ViewModelLyricsImport,
        track: CurrentTrack,
        mode: LyricsImportMode
    ) {
        val result = withContext(vm.ioDispatcher) { 
            LyricsUpdateCoroutine(vm, track, mode) 
        }
        // The message depends on the mode and on whether anything was actually removed.
        val resId = when (result.mode) {
            LyricsImportMode.LRC -> if (result.removed) R.string.ui_plain_lrc_removed_for_this_song else R.string.ui_no_plain_lrc_to_remove_for_this_song
            LyricsImportMode.WORD_BY_WORD -> if (result.removed) R.string.ui_word_by_word_lyrics_removed else R.string.ui_no_word_by_word_lyrics_to_remove
            LyricsImportMode.AUTO -> if (result.removed) R.string.ui_all_local_lyrics_removed else R.string.ui_no_local_lyrics_to_remove
        }
        vm.showMessage(messageRes = resId, blnEnd = false)
    }

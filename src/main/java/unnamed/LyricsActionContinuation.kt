package unnamed

import com.fensavio.airlyrics.R
import kotlinx.coroutines.withContext

private suspend fun ViewModelLyricsImport.overwriteLyrics(
    pending: PendingLyricsOverwrite,
) {
    importLyricsFile(
        uri = pending.uri,
        identity = pending.target,
        allowOverwrite = true,
        wordByWord = pending.type == SegmentMode.WORD_BY_WORD,
    )
}

private suspend fun ViewModelLyricsImport.deleteSavedLyrics(
    item: LyricsItem,
): Boolean {
    val result =
        withContext(dispatcher) {
            lyricsRepository.deleteSavedLyrics(item.identity)
        }

    // The deletion event is published whatever the outcome was.
    val eventId = eventIdCounter.get()
    updateState(false) { copy(lyricsDeletedEvent = LyricsEvent(eventId)) }

    // Only a FoundResult counts as deleted; IdleEffect and LyricsDeleteFailed both return false,
    // differing only in whether the message is shown as an error.
    return when (result) {
        is LyricsResult.FoundResult -> {
            showMessage(R.string.ui_all_saved_lyrics_deleted, isError = false)
            true
        }

        LyricsEffect.IdleEffect -> {
            showMessage(R.string.ui_lyrics_not_found, isError = false)
            false
        }

        LyricsEffect.LyricsDeleteFailed -> {
            showMessage(R.string.ui_delete_saved_lyrics_failed, isError = true)
            false
        }
    }
}

private suspend fun ViewModelLyricsImport.refreshImportAvailability(
    identity: SongIdentity,
) {
    // Repository work runs on dispatcher; the update event is posted only after it returns.
    val availability =
        withContext(dispatcher) {
            lyricsRepository.importAvailability(identity)
        }

    eventChannel.post(
        LyricsEffect.LyricsUpdateEvent(
            identity = identity,
            plainImportEnabled = availability.plainImportEnabled,
            wordByWordImportEnabled = availability.wordByWordImportEnabled,
        ),
    )
}

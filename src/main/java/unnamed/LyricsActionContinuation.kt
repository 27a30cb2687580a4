package unnamed

import com.fensavio.airlyrics.R

/**
 * The view model's lyrics jobs as suspend lambdas of the package runtime; Java launches them with
 * FloatingLyricsUtils.launchAsync. Kind 0 imports a pending overwrite, 1 deletes a saved lyrics
 * item (the job's result is whether it was deleted), 2 asks which import types the song allows.
 * The storage work runs on the IO dispatcher; the report runs back on the scope's thread.
 */
class LyricsActionContinuation(
    @JvmField val vm: ViewModelLyricsImport,
    @JvmField val argument: Any?,
    completion: Completion?,
    @JvmField val kind: Byte
) : ContinuationImpl(completion), BinaryFunction {

    override fun apply(scope: Any?, completion: Any?): Any? =
        (create(completion as Completion, scope) as LyricsActionContinuation).invokeSuspend(Unit)

    override fun create(completion: Completion, receiver: Any?): Completion =
        LyricsActionContinuation(vm, argument, completion, kind)

    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        when (label) {
            0 -> {
                Coroutines.throwOnFailure(value)
                label = 1
                value = Coroutines.withContext(vm.ioDispatcher, storageWork(), this)
                if (value === Coroutines.SUSPENDED) return value
            }
            1 -> {}
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        Coroutines.throwOnFailure(value)
        return when (kind.toInt()) {
            0 -> {
                vm.overwriteLyrics(value)
                Unit
            }
            1 -> vm.deleteSavedLyrics(value)
            else -> {
                vm.refreshImportAvailability(argument as SongIdentity, value as LyricsImportAvailability)
                Unit
            }
        }
    }

    /**
     * The blocking part, run by withContext on the IO dispatcher.
     */
    private fun storageWork(): BinaryFunction =
        when (kind.toInt()) {
            0 -> {
                val pending = argument as PendingLyricsOverwrite
                LyricsImportCoroutine(vm, pending.uri, pending.target, true, pending.type == SegmentMode.WORD_BY_WORD, null)
            }
            1 -> LyricsSuspendLambda(vm, argument as LyricsItem, null, 1)
            else -> LyricsSuspendLambda(vm, argument as SongIdentity, null, 2)
        }
}

/**
 * The import ran with overwrite allowed, so it cannot ask again; its outcome is reported as usual.
 */
private fun ViewModelLyricsImport.overwriteLyrics(
    result: Any?,
) {
    handleImportResult(result)
}

private fun ViewModelLyricsImport.deleteSavedLyrics(
    result: Any?,
): Boolean {
    // The deletion event is published whatever the outcome was.
    val eventId = LyricsStorage.generation.get()
    updateState(false, StateUpdate(eventId, 3))

    // Only a FoundResult counts as deleted; IdleEffect and LyricsSaveFailed both return false,
    // differing only in whether the message is shown as an error.
    return when (result) {
        is FoundResult -> {
            showMessage(R.string.ui_all_saved_lyrics_deleted, false)
            true
        }

        is IdleEffect -> {
            showMessage(R.string.ui_lyrics_not_found, false)
            false
        }

        is LyricsSaveFailed -> {
            showMessage(R.string.ui_delete_saved_lyrics_failed, true)
            false
        }

        else -> throw NoWhenBranchMatchedException()
    }
}

private fun ViewModelLyricsImport.refreshImportAvailability(
    identity: SongIdentity,
    availability: LyricsImportAvailability,
) {
    // The repository work ran on the IO dispatcher; the update event is posted only after it
    // returned.
    eventChannel.trySend(
        LyricsUpdateEvent(
            identity,
            availability.plainImportEnabled,
            availability.wordByWordImportEnabled,
        ),
    )
}

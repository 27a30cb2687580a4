package unnamed

import com.fensavio.airlyrics.R

/**
 * Suspend lambdas of the package runtime that Java launches: kind 0 waits for a deletion job and
 * hands its result to a callback, kind 1 removes local lyrics of the current song, kind 2 searches
 * online again. Kinds 1 and 2 run their work on the IO dispatcher and report on the scope's thread.
 */
class RemoveLyricsAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    completion: Completion?,
    @JvmField val kind: Byte
) : ContinuationImpl(completion), BinaryFunction {

    override fun apply(scope: Any?, completion: Any?): Any? =
        (create(completion as Completion, scope) as RemoveLyricsAction).invokeSuspend(Unit)

    override fun create(completion: Completion, receiver: Any?): Completion =
        RemoveLyricsAction(first, second, third, completion, kind)

    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        when (label) {
            0 -> {
                Coroutines.throwOnFailure(value)
                label = 1
                value = when (kind.toInt()) {
                    // (deletion job, controller, callback)
                    0 -> (first as StandaloneTask).await(this)
                    // (view model, track, mode)
                    1 -> Coroutines.withContext((first as ViewModelLyricsImport).ioDispatcher,
                        LyricsUpdateCoroutine(first, second as CurrentTrack, third, null, 0), this)
                    // (view model, lookup, track)
                    else -> Coroutines.withContext((first as ViewModelLyricsImport).ioDispatcher,
                        LyricsUpdateCoroutine(first, third as CurrentTrack, second, null, 1), this)
                }
                if (value === Coroutines.SUSPENDED) return value
            }
            1 -> {}
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        when (kind.toInt()) {
            0 -> relayAndCallback(value, second as FloatingControlController, third as ItemMapper)
            1 -> {
                Coroutines.throwOnFailure(value)
                removeLyricsAndReport(first as ViewModelLyricsImport, value as DeleteOutcome)
            }
            else -> lookupOnlineAndReport(first as ViewModelLyricsImport, value, second as LyricsLookup)
        }
        return Unit
    }
}

fun relayAndCallback(
        deferred: Any?,
        fcc: FloatingControlController,
        callback: ItemMapper
    ) {
        Coroutines.throwOnFailure(deferred)
        val b = deferred as Boolean
        // The awaited result is discarded if the controller stopped while waiting.
        if (fcc.isActive()) {
            callback.map(b)
        }
    }

    /**
     * result is what the online search (LyricsUpdateCoroutine kind 1) gave, or the failure it
     * ended with.
     */
    fun lookupOnlineAndReport(vm: ViewModelLyricsImport, result: Any?, lookup: LyricsLookup) {
        try {
            Coroutines.throwOnFailure(result)
            // Cancellation is checked again after the IO work, so a cancelled lookup reports
            // nothing.
            lookup.throwIfCancelled()

            // Only the lookup still stored in removeJob reports. A newer lookup that replaced it
            // suppresses this stale result.
            if (vm.removeJob === lookup) {
                when (result) {
                    is UpdatedOutcome -> vm.showMessage(messageRes = R.string.ui_online_lyrics_saved, blnEnd = false)
                    is NoResultOutcome -> vm.showMessage(messageRes = R.string.ui_lyrics_not_found, blnEnd = false)
                    is ExceptionOutcome -> vm.eventChannel.trySend(LookupFailed(result.error))
                    is ErrorOutcome -> vm.showMessage(messageRes = R.string.ui_online_lyrics_search_failed, blnEnd = true)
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

    /**
     * result is what the removal (LyricsUpdateCoroutine kind 0) gave.
     */
    fun removeLyricsAndReport(
        vm: ViewModelLyricsImport,
        result: DeleteOutcome
    ) {
        // The message depends on the mode and on whether anything was actually removed.
        val resId = when (result.mode) {
            LyricsImportMode.PLAIN -> if (result.removed) R.string.ui_plain_lrc_removed_for_this_song else R.string.ui_no_plain_lrc_to_remove_for_this_song
            LyricsImportMode.WORD_BY_WORD -> if (result.removed) R.string.ui_word_by_word_lyrics_removed else R.string.ui_no_word_by_word_lyrics_to_remove
            LyricsImportMode.ALL -> if (result.removed) R.string.ui_all_local_lyrics_removed else R.string.ui_no_local_lyrics_to_remove
            else -> throw NoWhenBranchMatchedException()
        }
        vm.showMessage(messageRes = resId, blnEnd = false)
    }

/*
 * Runs the lyrics import as a resumable state machine. apply builds a fresh job for the given
 * completion and starts it at label 0. Label 0 hands a LyricsImportCoroutine to
 * Coroutines.withContext on Dispatchers.IO and returns the suspended marker if the import has not
 * finished yet. A later resume re-enters at label 1 with the import's outcome, which goes to
 * viewModel.handleImportResult.
 */
package unnamed;

import android.net.Uri;

/**
 * Imports the lyrics file the user picked for a pending import (handleLyricsFileResult): the
 * import itself (LyricsImportCoroutine) runs on the IO dispatcher, and its result goes back to
 * the view model on the main thread. The import asks before it would replace saved lyrics.
 */
public final class ImportLyricsJob extends ContinuationImpl implements BinaryFunction {
    public final ViewModelLyricsImport viewModel;
    public final LyricsTrack pending;
    public final Uri uri;

    public ImportLyricsJob(ViewModelLyricsImport viewModel, LyricsTrack pending, Uri uri, Completion completion) {
        super(completion);
        this.viewModel = viewModel;
        this.pending = pending;
        this.uri = uri;
    }

    @Override
    public final Object apply(Object scope, Object completion) {
        // ProfileOpCodes.typeTen is the starting result fed into label 0, and it is also what a
        // completed run returns.
        return ((ImportLyricsJob) create((Completion) completion, scope)).invokeSuspend(ProfileOpCodes.typeTen);
    }

    @Override
    public final Completion create(Completion completion, Object scope) {
        // The scope argument is not kept; the copy carries only the three captured values and the
        // new completion.
        return new ImportLyricsJob(this.viewModel, this.pending, this.uri, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0: {
                Coroutines.throwOnFailure(result);
                // The label moves to 1 before withContext, so a resume after suspension skips the
                // launch and goes straight to delivering the result.
                this.label = 1;
                LyricsTrack pending = this.pending;
                // Only SegmentMode.WORD_BY_WORD sets the flag; every other mode imports with it
                // false.
                boolean wordByWord = pending.mode == SegmentMode.WORD_BY_WORD;
                result = Coroutines.withContext(Dispatchers.IO,
                        new LyricsImportCoroutine(this.viewModel, this.uri, pending.song, false, wordByWord, null), this);
                if (result == Coroutines.SUSPENDED) {
                    return result;
                }
            }
            // Falls through when the import finished at once.
            case 1:
                // Rethrows a failure carried by the result, so handleImportResult never receives a
                // failed import.
                Coroutines.throwOnFailure(result);
                this.viewModel.handleImportResult(result);
                return ProfileOpCodes.typeTen;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}

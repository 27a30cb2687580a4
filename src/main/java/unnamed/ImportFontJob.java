/*
 * A restartable coroutine body that runs one picked-document task and turns its outcome into state
 * and UI changes. Label 0 starts the task on the IO dispatcher; label 1 receives the result,
 * reached either by resumption or by falling through when the task finished at once. Font results
 * are matched against the failure singletons by identity. The lyrics-folder result must be exactly
 * Boolean.TRUE. Both success paths update state through a RevisionBump, so the shown page is
 * rebuilt.
 */
package unnamed;

import android.net.Uri;

import com.fensavio.airlyrics.R;

/**
 * A document picked for the floating page or the lyrics page, handled off the main thread by
 * FontImportTask and reported back on the view model's scope. Kind 0 imports a custom font
 * (FontImportTask kind 1): success becomes the ImportedFloatingFont effect and refreshes the
 * floating page, a failure a message. Kind 1 prepares a lyrics folder tree (FontImportTask kind 2):
 * the lyrics page then shows the new folder, or a message says the folder can't be used.
 */
public final class ImportFontJob extends ContinuationImpl implements BinaryFunction {
    /**
     * 0 selects the font import; every other value selects the lyrics-folder path.
     */
    public final byte kind;
    public final ViewModelLyricsImport viewModel;
    public final Uri uri;

    public ImportFontJob(ViewModelLyricsImport viewModel, Uri uri, Completion completion, byte kind) {
        super(completion);
        this.kind = kind;
        this.viewModel = viewModel;
        this.uri = uri;
    }

    @Override
    public final Object apply(Object scope, Object completion) {
        // apply makes a fresh copy for the given completion and starts it at label 0; this object
        // serves only as a template.
        return ((ImportFontJob) create((Completion) completion, scope)).invokeSuspend(ProfileOpCodes.typeTen);
    }

    @Override
    public final Completion create(Completion completion, Object scope) {
        return new ImportFontJob(this.viewModel, this.uri, completion, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ViewModelLyricsImport viewModel = this.viewModel;
        switch (this.label) {
            case 0: {
                Coroutines.throwOnFailure(result);
                // The label is set before withContext, so a suspended task resumes into case 1
                // with its result.
                this.label = 1;
                // The copy and the checks read and write files, so they run on the IO threads.
                FontImportTask task = new FontImportTask(viewModel, this.uri, null, this.kind == 0 ? (byte) 1 : (byte) 2);
                result = Coroutines.withContext(Dispatchers.IO, task, this);
                if (result == Coroutines.SUSPENDED) {
                    return result;
                }
            }
            // fall through: the task finished without suspending
            case 1: {
                // A failure inside the task is rethrown here and ends the job without any state
                // change or message.
                Coroutines.throwOnFailure(result);
                if (this.kind == 0) {
                    if (result instanceof SuccessResult) {
                        // The state is bumped before the effect is sent, so the rebuilt floating
                        // page already lists the new font when the success effect arrives.
                        viewModel.updateState(false, new RevisionBump(false));
                        viewModel.eventChannel.trySend(new ImportedFloatingFont(((SuccessResult) result).displayName));
                    } else {
                        int message;
                        // Results are compared by identity; any result not matched here, such as
                        // ImportFailedResult, gets the general failure message.
                        if (result == NotAFontResult.INSTANCE) {
                            message = R.string.ui_font_import_not_a_font;
                        } else if (result == TooLargeResult.INSTANCE) {
                            message = R.string.ui_font_import_too_large;
                        } else if (result == CopyFailedResult.INSTANCE) {
                            message = R.string.ui_font_import_copy_failed;
                        } else {
                            message = R.string.ui_font_import_failed;
                        }
                        viewModel.showMessage(message, true);
                    }
                } else if (Boolean.TRUE.equals(result)) {
                    viewModel.updateState(false, new RevisionBump(true));
                } else {
                    viewModel.showMessage(R.string.ui_lyrics_folder_permission_failed, true);
                }
                return ProfileOpCodes.typeTen;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Bumps the revision that makes the shown page rebuild: the lyrics folder (the lyrics page
     * shows the folder) or the floating structure (the font list and the import button).
     */
    static final class RevisionBump implements ItemMapper {
        /**
         * Chooses which revision field to increment; true means the lyrics folder, false the
         * floating structure.
         */
        final boolean lyricsDirectory;

        RevisionBump(boolean lyricsDirectory) {
            this.lyricsDirectory = lyricsDirectory;
        }

        @Override
        public Object map(Object obj) {
            MainScreenState state = (MainScreenState) obj;
            if (this.lyricsDirectory) {
                // The mask 2047 - 0x80 = 1919 sets every one of the eleven low bits except 0x80.
                // That is the bit of the eighth value, the incremented lyrics-directory revision;
                // the placeholder nulls and zeros fill the positions whose bits remain set.
                return MainScreenState.copy(state, null, null, false, null, null, null, 0L, state.lyricsDirectoryRevision + 1, 0L, null, null, 2047 - 0x80);
            }
            // Here the mask 2047 - 0x100 = 1791 clears only 0x100, the bit of the ninth value,
            // which is the incremented floating-structure revision.
            return MainScreenState.copy(state, null, null, false, null, null, null, 0L, 0L, state.floatingStructureRevision + 1, null, null, 2047 - 0x100);
        }
    }
}

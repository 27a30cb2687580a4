/*
 * Runs one of two track-lyrics jobs as a coroutine body, chosen by kind. Kind 0 deletes the
 * track's stored lyrics; any other kind fetches them online again and checks that they were saved.
 * apply builds a fresh instance through create for the given continuation and then starts it with
 * invokeSuspend; create copies viewModel and track and casts argument for the chosen kind. Both
 * jobs report through the repository's event sink and return an outcome object, and only the
 * refetch rethrows cancellation.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.concurrent.CancellationException;

public final class LyricsUpdateCoroutine extends ContinuationImpl implements BinaryFunction {
    public final byte kind;
    public final ViewModelLyricsImport viewModel;
    public final CurrentTrack track;
    /**
     * A LyricsImportMode for kind 0 and a LyricsLookup otherwise; the casts in create and
     * invokeSuspend fail if the type does not match the kind.
     */
    public final Object argument;

    /**
     * Variants:
     *   0. deletes the stored lyrics of the track
     *   1. fetches and saves the track's lyrics again
     */
    public LyricsUpdateCoroutine(ViewModelLyricsImport vm, CurrentTrack info, Object argument, Completion continuation, byte kind) {
        super(continuation);
        this.kind = kind;
        this.viewModel = vm;
        this.track = info;
        this.argument = argument;
    }

    /**
     * apply never runs this instance's own body; it always creates a copy bound to the supplied
     * continuation and runs that copy.
     */
    @Override
    public final Object apply(Object scope, Object continuation) {
        switch (this.kind) {
            case 0: {
                final LyricsUpdateCoroutine co = (LyricsUpdateCoroutine) this.create((Completion) continuation, (TaskScope) scope);
                return co.invokeSuspend(ProfileOpCodes.typeTen);
            }

            default: {
                final LyricsUpdateCoroutine co = (LyricsUpdateCoroutine) this.create((Completion) continuation, (TaskScope) scope);
                return co.invokeSuspend(ProfileOpCodes.typeTen);
            }
        }
    }

    @Override
    public final Completion create(Completion continuation, Object obj) {
        switch (this.kind) {
            case 0: {
                final LyricsImportMode mode = (LyricsImportMode) this.argument;
                return new LyricsUpdateCoroutine(this.viewModel, this.track, mode, continuation, (byte) 0);
            }

            default: {
                final LyricsLookup lookup = (LyricsLookup) this.argument;
                return new LyricsUpdateCoroutine(this.viewModel, this.track, lookup, continuation, (byte) 1);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ViewModelLyricsImport viewModel = this.viewModel;
        CurrentTrack track = this.track;
        final Object argument = this.argument;

        switch (this.kind) {
            case 0: {
                Coroutines.throwOnFailure(obj);

                // Delete the lyrics file
                LyricsStore mainRepository = viewModel.repository;
                mainRepository.getClass();
                final LyricsImportMode mode = (LyricsImportMode) argument;

                final Object lock = LyricsStorage.LOCK;
                Context context = (Context) mainRepository.context;
                String title = track.title;
                String artist = track.artist;
                long durationMs = track.duration;
                context.getClass();
                title.getClass();
                // The delete is keyed by title, artist and duration; album is not passed.
                final DeleteLyricsTask task = new DeleteLyricsTask(context, title, artist, durationMs, mode);
                // The delete runs through LyricsStorage.runLocked and yields whether anything
                // was removed.
                boolean deleted = (Boolean) LyricsStorage.runLocked(task);

                // Notify listeners if deleted
                if (deleted) {
                    EventSink eventSink = (EventSink) mainRepository.sink;
                    SongIdentity invoke$default = AppHelpers.toLyricsQuery(track);
                    ChangeType changeType = ChangeType.DELETED;
                    eventSink.emit(new LyricsChange(invoke$default, changeType));
                }

                return new DeleteOutcome(deleted, mode);
            }

            default: {
                Coroutines.throwOnFailure(obj);
                final LyricsStore repository = viewModel.repository;
                final LyricsLookup lookup = (LyricsLookup) argument;

                repository.getClass();
                lookup.throwIfCancelled();

                Context context = (Context) repository.context;
                context.getClass();

                lookup.throwIfCancelled();

                // Call fetchLyrics for both local/online lyrics
                final LinkedHashMap PROVIDERS = LyricsFetcher.PROVIDERS;
                // Settings are loaded fresh from the context on every run.
                final LyricsSettings settings = ErrorUtils.loadLyricsSettings(context);
                String title = track.title;
                String artist = track.artist;

                // The three true flags skip local lyrics, force saving and force online search. So
                // this always queries online sources and stores any hit, regardless of the user's
                // auto-search and auto-save settings.
                Object result = LyricsFetcher.fetchLyrics(context, settings, title, artist, track.album, track.duration, true, true, true, lookup);

                if (!(result instanceof ErrorResult)) {
                    try {
                        result = ((LyricsProviderResult) result);
                        // Any throw here, cancellation included, is wrapped by the catch; a
                        // CancellationException is still rethrown further down.
                        lookup.throwIfCancelled();

                        // Ensure lyrics are saved
                        if (result != null) {
                            Object lock = LyricsStorage.LOCK;
                            String savedTitle = track.title;
                            long savedDurationMs = track.duration;
                            savedTitle.getClass();

                            // The save is confirmed by reading the lyrics back from local storage.
                            // A miss throws, the catch turns it into an ErrorResult, and the
                            // outcome becomes ErrorOutcome.
                            if (LyricsStorage.readLocalLyrics(context, savedTitle, artist, savedDurationMs) == null) {
                                throw new IllegalStateException("Online lyrics were found but could not be saved");
                            }
                        }

                        lookup.throwIfCancelled();
                    } catch (Throwable throwable) {
                        result = new ErrorResult(throwable);
                    }
                }

                lookup.throwIfCancelled();

                final Throwable failure = Results.exceptionOrNull(result);
                // Cancellation is rethrown rather than reported as an outcome.
                if (failure instanceof CancellationException) {
                    throw (CancellationException) failure;
                }

                boolean failed = result instanceof ErrorResult;

                // Check if lyrics actually exist
                LyricsProviderResult lyrics = (LyricsProviderResult) (failed ? null : result);
                // Lyrics whose plain text is blank count as none unless a non-blank translation
                // exists. For example, plainLrc "  " with a null translatedLrc ends as
                // NoResultOutcome.
                if (lyrics != null && TextUtils2.isBlank(lyrics.plainLrc)) {
                    String translated = lyrics.translatedLrc;
                    if (translated == null || TextUtils2.isBlank(translated)) {
                        lyrics = null;
                    }
                }

                LyricsException fetchException = (LyricsException) (failure instanceof LyricsException ? failure : null);

                Object outcome;
                // Outcome priority is usable lyrics, then a LyricsException, then a generic error,
                // else no result.
                if (lyrics != null) {
                    lookup.throwIfCancelled();
                    EventSink eventSink = (EventSink) repository.sink;
                    SongIdentity invoke$default = AppHelpers.toLyricsQuery(track);
                    ChangeType changeType = ChangeType.UPDATED;
                    eventSink.emit(new LyricsChange(invoke$default, changeType));
                    outcome = UpdatedOutcome.INSTANCE;
                } else if (fetchException != null) {
                    outcome = new ExceptionOutcome(fetchException);
                } else {
                    outcome = failed ? ErrorOutcome.INSTANCE : NoResultOutcome.INSTANCE;
                }

                return outcome;
            }
        }
    }
}

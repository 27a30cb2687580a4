package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.concurrent.CancellationException;

/**
 * argument must be a LyricsImportMode for kind 0 and a LyricsLookup for any other kind; a mismatch
 * throws ClassCastException in create or invokeSuspend.
 */
public final class LyricsUpdateCoroutine extends SuspendTask implements TwoArgFunction {
    public final byte kind;
    public final StateStore viewModel;
    public final CurrentTrack track;
    public final Object argument;

    /**
     * Variants:
     *   0. deletes the stored lyrics of the track
     *   1. fetches and saves the track's lyrics again
     */
    public LyricsUpdateCoroutine(StateStore vm, CurrentTrack info, Object argument, Completion continuation, byte kind) {
        super(continuation);
        this.kind = kind;
        this.viewModel = vm;
        this.track = info;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object scope, Object continuation) {
        // Each call runs a fresh copy bound to the given continuation, started with UNIT as its
        // resume value.
        switch (this.kind) {
            case 0: {
                final LyricsUpdateCoroutine co = (LyricsUpdateCoroutine) this.create((Completion) continuation, (TaskScope) scope);
                return co.invokeSuspend(FileUtils.UNIT);
            }

            default: {
                final LyricsUpdateCoroutine co = (LyricsUpdateCoroutine) this.create((Completion) continuation, (TaskScope) scope);
                return co.invokeSuspend(FileUtils.UNIT);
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
        StateStore viewModel = this.viewModel;
        CurrentTrack track = this.track;
        final Object argument = this.argument;

        switch (this.kind) {
            case 0: {
                Assertions2.throwOnFailure(obj);

                // Delete the lyrics file
                LoadListener mainRepository = viewModel.repository;
                mainRepository.getClass();
                final LyricsImportMode mode = (LyricsImportMode) argument;

                final Object lock = SyncLocks.lock;
                Context context = (Context) mainRepository.context;
                String title = track.title;
                String artist = track.artist;
                long durationMs = track.durationMs;
                context.getClass();
                title.getClass();
                final DeleteLyricsTask task = new DeleteLyricsTask(context, title, artist, durationMs, mode);
                // The delete runs through SyncLocks.runSynchronized and yields whether anything
                // was removed.
                boolean deleted = (Boolean) SyncLocks.runSynchronized(task);

                // Notify listeners if deleted
                if (deleted) {
                    // A DELETED change is emitted only when something was actually removed; the
                    // outcome is returned either way.
                    EventSink eventSink = (EventSink) mainRepository.eventSink;
                    SongIdentity invoke$default = CollectionsCompat.toLyricsQuery(track);
                    ChangeType changeType = ChangeType.DELETED;
                    eventSink.emit(new LyricsChange(invoke$default, changeType));
                }

                return new DeleteOutcome(deleted, mode);
            }

            default: {
                Assertions2.throwOnFailure(obj);
                final LoadListener repository = viewModel.repository;
                final LyricsLookup lookup = (LyricsLookup) argument;

                repository.getClass();
                lookup.throwIfCancelled();

                Context context = (Context) repository.context;
                context.getClass();

                lookup.throwIfCancelled();

                // Call fetchLyrics for both local/online lyrics
                final LinkedHashMap PROVIDERS = LyricsFetcher.PROVIDERS;
                final LyricsSettings settings = ErrorUtils.loadLyricsSettings(context);
                String title = track.title;
                String artist = track.artist;

                // These flags skip local lyrics and force both the online search and the save,
                // whatever the user settings say.
                Object result = LyricsFetcher.fetchLyrics(context, settings, title, artist, track.album, track.durationMs, true, true, true, lookup);

                if (!(result instanceof ErrorResult)) {
                    try {
                        result = ((LyricsResult) result);
                        lookup.throwIfCancelled();

                        // Ensure lyrics are saved
                        if (result != null) {
                            Object lock = SyncLocks.lock;
                            String savedTitle = track.title;
                            long savedDurationMs = track.durationMs;
                            savedTitle.getClass();

                            // The file is read back by title, artist and duration only. A result
                            // that cannot be read back becomes an ErrorResult through the catch
                            // below.
                            if (SyncLocks.readLyrics(context, savedTitle, artist, savedDurationMs) == null) {
                                throw new IllegalStateException("Online lyrics were found but could not be saved");
                            }
                        }

                        lookup.throwIfCancelled();
                    } catch (Throwable throwable) {
                        result = new ErrorResult(throwable);
                    }
                }

                lookup.throwIfCancelled();

                final Throwable failure = ResultUtils.exceptionOrNull(result);
                // fetchLyrics wraps cancellation into an ErrorResult, so it is rethrown here to
                // end the task as cancelled instead of reporting a failure.
                if (failure instanceof CancellationException) {
                    throw (CancellationException) failure;
                }

                boolean failed = result instanceof ErrorResult;

                // Check if lyrics actually exist
                LyricsResult lyrics = (LyricsResult) (failed ? null : result);
                // Lyrics with blank plain text and no non-blank translation count as none. They
                // emit no UPDATED event and give NoResultOutcome, even though a file may have been
                // saved.
                if (lyrics != null && StringUtils.isBlank(lyrics.plainLrc)) {
                    String translated = lyrics.translatedLrc;
                    if (translated == null || StringUtils.isBlank(translated)) {
                        lyrics = null;
                    }
                }

                FetchException fetchException = (FetchException) (failure instanceof FetchException ? failure : null);

                Object outcome;
                // Outcome priority is usable lyrics, then a FetchException, then a generic error,
                // else no result.
                if (lyrics != null) {
                    lookup.throwIfCancelled();
                    EventSink eventSink = (EventSink) repository.eventSink;
                    SongIdentity invoke$default = CollectionsCompat.toLyricsQuery(track);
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

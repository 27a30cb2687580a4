/*
 * Coroutine body shared by three tasks, selected by kind. Kind 0 registers a lifecycle observer
 * holder with its registry once the state has reached INITIALIZED or later, and otherwise cancels
 * the scope held in x. Kind 1 runs an ActionTask for a lyrics item under LyricsStorage.runLocked
 * and emits a DELETED change for the current track when the result relates to it. Other kinds
 * report whether a song lacks word-by-word or plain lyrics. apply creates a fresh instance through
 * create and runs invokeSuspend on it, so each call gets its own state.
 */
package unnamed;

import android.content.Context;

public final class LyricsSuspendLambda extends ContinuationImpl implements BinaryFunction {

    public final byte kind;
    /**
     * Holds a LifecycleObserverHolder for kind 0, a LyricsItem for kind 1 and a SongIdentity for
     * other kinds.
     */
    public final Object source;

    public LyricsSuspendLambda(final LifecycleObserverHolder source, final Completion completion) {
        super(completion);
        this.kind = 0;
        this.source = source;
    }

    /**
     * For kinds 1 and 2 this is the owning ViewModelLyricsImport; for kind 0, create sets it to
     * the continuation argument, which later serves as the scope to cancel.
     */
    public Object x;

    public LyricsSuspendLambda(final ViewModelLyricsImport x, final Object source, final Completion completion, final byte kind) {
        super(completion);
        this.kind = kind;
        this.x = x;
        this.source = source;
    }

    @Override
    public final Object apply(final Object p1, final Object p2) {
        switch (this.kind) {
            case 1: {
                // Arguments are swapped when passed to create: p2 becomes the completion and p1
                // the value kept for kind 0.
                return ((LyricsSuspendLambda) this.create((Completion) p2, (Completion) p1)).invokeSuspend(ProfileOpCodes.typeTen);
            }
            default: {
                return ((LyricsSuspendLambda) this.create((Completion) p2, (Completion) p1)).invokeSuspend(ProfileOpCodes.typeTen);
            }
            case 0: {
                final LyricsSuspendLambda lambda = (LyricsSuspendLambda) this.create((Completion) p2, (Completion) p1);
                final ProfileOpCodes unit = ProfileOpCodes.typeTen;
                // Kind 0 discards the body's result and always answers the unit value; other kinds
                // return what invokeSuspend produced.
                lambda.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Completion create(final Completion completion, final Object continuation) {
        switch (this.kind) {
            case 1: {
                // Kind 1 keeps its kind; every other nonzero kind is recreated as kind 2, so its
                // source must be a SongIdentity.
                return new LyricsSuspendLambda((ViewModelLyricsImport) this.x, (LyricsItem) this.source, completion, (byte) 1);
            }
            default: {
                return new LyricsSuspendLambda((ViewModelLyricsImport) this.x, (SongIdentity) this.source, completion, (byte) 2);
            }
            case 0: {
                final LyricsSuspendLambda lambda = new LyricsSuspendLambda((LifecycleObserverHolder) this.source, completion);
                lambda.x = continuation;
                return lambda;
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        switch (this.kind) {
            case 1: {
                Coroutines.throwOnFailure(result);
                final ViewModelLyricsImport viewModelLyricsImport = (ViewModelLyricsImport) this.x;
                final LyricsStore lyricsStore = viewModelLyricsImport.repository;
                final LyricsItem lyricsItem = (LyricsItem) this.source;
                lyricsStore.getClass();
                final Context context = (Context) lyricsStore.context;
                final String indexKey = lyricsItem.key;
                final CurrentTrack currentTrack = lyricsStore.currentTrack();
                final SongIdentity currentIdentity;
                // Without a current track, both the identity and the local plain-lyrics lookup
                // stay null, and no change can be emitted.
                if (currentTrack != null) {
                    currentIdentity = AppHelpers.toLyricsQuery(currentTrack);
                } else {
                    currentIdentity = null;
                }
                final LocalPlainLyricsInfo localInfo;
                if (currentTrack != null) {
                    localInfo = LyricsStorage.findLocalPlainLyrics(context, currentTrack.title, currentTrack.artist, currentTrack.duration);
                } else {
                    localInfo = null;
                }
                final boolean sameLocalSource;
                if (localInfo != null) {
                    final String localIndexKey = localInfo.indexKey;
                    // Same source means the item's key equals the local index key when the item
                    // has a key; otherwise the local key must also be blank and the file names
                    // must match. Example: key "k1" matches local key "k1", and a blank key with
                    // file "a.lrc" matches only a blank local key with plain file "a.lrc".
                    if (!TextUtils2.isNullOrBlank(indexKey) ? indexKey.equals(localIndexKey) : (TextUtils2.isNullOrBlank(localIndexKey) && lyricsItem.fileName.equals(localInfo.plainFileName))) {
                        sameLocalSource = true;
                    } else {
                        sameLocalSource = false;
                    }
                } else {
                    sameLocalSource = false;
                }
                final Object database = LyricsStorage.INSTANCE;
                context.getClass();
                // The task runs with the store's context under LyricsStorage.runLocked, and its
                // result is returned whatever its type.
                final BaseEffect actionResult = (BaseEffect) LyricsStorage.runLocked(new ActionTask(context, lyricsItem, (byte) 4));
                if (actionResult instanceof FoundResult) {
                    final SongIdentity foundIdentity = ((FoundResult) actionResult).identity;
                    final boolean identityMismatch;
                    // identityMismatch is set only when no local plain lyrics were found and the
                    // found identity matches the current one by duration.
                    if (localInfo == null && foundIdentity != null && currentIdentity != null && currentIdentity.matchesDuration(foundIdentity)) {
                        identityMismatch = true;
                    } else {
                        identityMismatch = false;
                    }
                    // The emitted change always names the current track's identity, not the found
                    // one.
                    if (currentIdentity != null && (sameLocalSource || identityMismatch)) {
                        ((EventSink) lyricsStore.sink).emit(new LyricsChange(currentIdentity, ChangeType.DELETED));
                    }
                }
                return actionResult;
            }
            default: {
                Coroutines.throwOnFailure(result);
                final ViewModelLyricsImport viewModelLyricsImport2 = (ViewModelLyricsImport) this.x;
                final LyricsStore lyricsStore2 = viewModelLyricsImport2.repository;
                final SongIdentity queryIdentity = (SongIdentity) this.source;
                lyricsStore2.getClass();
                final Object database2 = LyricsStorage.INSTANCE;
                final Context context2 = (Context) lyricsStore2.context;
                final String title = queryIdentity.title;
                final String artist = queryIdentity.artist;
                final long durationMs = queryIdentity.durationMs;
                final LocalPlainLyricsInfo info = LyricsStorage.findLocalPlainLyrics(context2, title, artist, durationMs);
                // missingLyrics is true when no word-by-word lyrics exist for this title, artist
                // and duration.
                final boolean missingLyrics = !LyricsStorage.hasWordByWordLyrics(context2, title, artist, durationMs);
                final boolean noPlainLyrics;
                // Plain lyrics whose source is karaoke_fallback count as absent, just like no
                // result.
                if (info == null || info.plainSource.equals("karaoke_fallback")) {
                    noPlainLyrics = true;
                } else {
                    noPlainLyrics = false;
                }
                return new LyricsImportAvailability(missingLyrics, noPlainLyrics);
            }
            case 0: {
                Coroutines.throwOnFailure(result);
                final Completion scope = (Completion) this.x;
                final LifecycleObserverHolder holder = (LifecycleObserverHolder) this.source;
                final LifecycleRegistry registry = holder.registry;
                // Any state at or after INITIALIZED in enum order registers the holder; an earlier
                // state cancels the context of the scope stored in x.
                if (registry.currentState.compareTo(LifecycleState.INITIALIZED) >= 0) {
                    registry.register(holder);
                } else {
                    Coroutines.cancel(scope.getContext(), null);
                }
                return ProfileOpCodes.typeTen;
            }
        }
    }
}

package unnamed;

/**
 * Static helpers shared by several parts of the app. The coroutine part (scopes of activities and
 * view models, cancel, result unwrapping and the job state markers) runs on the package's own
 * coroutine runtime.
 */
public abstract class Coroutines {
    /** makeCompleting answers this while the job still waits for its children. */
    public static final ClosedSentinel WAITING = new ClosedSentinel("COMPLETING_WAITING_CHILDREN", (byte) 1);
    /** Same marker, under the name the scope-continuation code reads. */
    public static final ClosedSentinel WAITING_CHILDREN = WAITING;
    /** What a suspend function returns while it waits: kotlin's own marker. */
    public static final Object SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    private static final String SCOPE_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY";
    private static final java.util.WeakHashMap<androidx.lifecycle.LifecycleOwner, Scope> LIFECYCLE_SCOPES = new java.util.WeakHashMap<>();

    /** The scope of an activity (or other lifecycle owner): main thread, cancelled on destroy. */
    public static TaskScope lifecycleScope(androidx.lifecycle.LifecycleOwner owner) {
        synchronized (LIFECYCLE_SCOPES) {
            Scope scope = LIFECYCLE_SCOPES.get(owner);
            if (scope != null) {
                return scope;
            }
            scope = new Scope();
            LIFECYCLE_SCOPES.put(owner, scope);
            androidx.lifecycle.Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == androidx.lifecycle.Lifecycle.State.DESTROYED) {
                scope.close();
            } else {
                lifecycle.addObserver(scope);
            }
            return scope;
        }
    }

    public static TaskScope activityScope(androidx.lifecycle.LifecycleOwner activity) {
        return lifecycleScope(activity);
    }

    /** The scope of a view model: main thread, cancelled when the model is cleared. */
    public static TaskScope viewModelScope(ViewModel viewModel) {
        TaskScope scope = (TaskScope) viewModel.getTag(SCOPE_KEY);
        if (scope != null) {
            return scope;
        }
        return (TaskScope) viewModel.setTagIfAbsent(SCOPE_KEY, new Scope());
    }

    public static TaskScope scopeOf(ViewModel viewModel) {
        return viewModelScope(viewModel);
    }

    /** Cancels the job of a context (a scope's context, or a coroutine's). */
    public static void cancel(CoroutineContext context, java.util.concurrent.CancellationException cause) {
        Job job = (Job) context.get(ContextKey.JOB);
        if (job != null) {
            job.cancel(cause);
        }
    }

    /** At the top of invokeSuspend: a resume with a failure rethrows it. */
    public static void throwOnFailure(Object result) {
        if (result instanceof ErrorResult) {
            throw Coroutines.<RuntimeException>rethrowUndeclared(((ErrorResult) result).exception);
        }
    }

    /** A job's state as a plain value (the runtime keeps no boxed incomplete states). */
    public static Object unwrapResult(Object state) {
        return state;
    }

    /**
     * Suspend function: runs work on dispatcher and gives its result (or throws its failure) back
     * on the caller's own dispatcher. Cancelling the caller stops the wait, not the work.
     */
    public static Object runOn(CoroutineContext dispatcher, java.util.concurrent.Callable work, Completion continuation) {
        PendingContinuation waiter = new PendingContinuation(FloatingLyricsUtils.intercepted(continuation), 1);
        waiter.prepare();
        ((TaskDispatcher) dispatcher.get(ContextKey.INTERCEPTOR)).dispatch(continuation.getContext(), () -> {
            Object result;
            try {
                result = work.call();
            } catch (Throwable e) {
                result = new ErrorResult(e);
            }
            waiter.resumeIfActive(result instanceof ErrorResult ? new CompletedFailure(((ErrorResult) result).exception, false) : result);
        });
        return waiter.getResult();
    }

    /** Suspend function: runs the suspend lambda block in context (withContext). */
    public static Object withContext(CoroutineContext context, BinaryFunction block, Completion continuation) {
        return FloatingLyricsUtils.runUninterceptedOrSuspend(context, block, (ContinuationImpl) continuation);
    }

    /** Suspend function: resumes after delayMs, on the caller's dispatcher. */
    public static Object delay(long delayMs, Completion continuation) {
        if (delayMs <= 0L) {
            return ProfileOpCodes.typeTen;
        }
        PendingContinuation waiter = new PendingContinuation(FloatingLyricsUtils.intercepted(continuation), 1);
        waiter.prepare();
        ContextElement dispatcher = continuation.getContext().get(ContextKey.INTERCEPTOR);
        if (dispatcher instanceof HandlerHolder) {
            ((HandlerHolder) dispatcher).scheduleResume(delayMs, waiter);
        } else {
            java.util.concurrent.ScheduledFuture timer = DefaultDispatcher.TIMER.schedule(
                    () -> waiter.resumeIfActive(ProfileOpCodes.typeTen), delayMs, java.util.concurrent.TimeUnit.MILLISECONDS);
            waiter.setCancelHandler(new CancelHandlerWrapper((ItemMapper) cause -> timer.cancel(false), (byte) 0));
        }
        return waiter.getResult();
    }

    /**
     * Kotlin bridge: the kotlin continuation to pass to a Kotlin suspend function called from the
     * state machine continuation. Kotlin code resumed through it runs on continuation's
     * dispatcher, and its result (a kotlin failure as ErrorResult) resumes continuation.
     */
    public static kotlin.coroutines.Continuation<Object> kotlinContinuation(Completion continuation) {
        TaskDispatcher dispatcher = (TaskDispatcher) continuation.getContext().get(ContextKey.INTERCEPTOR);
        kotlin.coroutines.CoroutineContext context = dispatcher == null ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE
                : new KotlinInterceptor(dispatcher, continuation.getContext());
        return new kotlin.coroutines.Continuation<Object>() {
            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object result) {
                continuation.resumeWith(result instanceof kotlin.Result.Failure ? new ErrorResult(((kotlin.Result.Failure) result).exception) : result);
            }
        };
    }

    /** Kotlin bridge, inside suspendCoroutine { k -> ... }: runs work on dispatcher, resumes k. */
    public static void runOn(CoroutineContext dispatcher, java.util.concurrent.Callable work, kotlin.coroutines.Continuation k) {
        ((TaskDispatcher) dispatcher.get(ContextKey.INTERCEPTOR)).dispatch(dispatcher, () -> {
            Object result;
            try {
                result = work.call();
            } catch (Throwable e) {
                result = kotlin.ResultKt.createFailure(e);
            }
            k.resumeWith(result);
        });
    }

    /** Kotlin bridge, inside suspendCoroutine { k -> ... }: resumes k with job's result. */
    public static void await(Job job, kotlin.coroutines.Continuation k) {
        job.invokeOnCompletion(false, cause -> {
            Object state = ((AbstractJob) job).getState();
            k.resumeWith(state instanceof CompletedFailure ? kotlin.ResultKt.createFailure(((CompletedFailure) state).cause) : state);
            return null;
        });
    }

    /** Resumes kotlin continuations through a dispatcher of this runtime. */
    static final class KotlinInterceptor extends kotlin.coroutines.AbstractCoroutineContextElement implements kotlin.coroutines.ContinuationInterceptor {
        private final TaskDispatcher dispatcher;
        private final CoroutineContext context;

        KotlinInterceptor(TaskDispatcher dispatcher, CoroutineContext context) {
            super(kotlin.coroutines.ContinuationInterceptor.Key);
            this.dispatcher = dispatcher;
            this.context = context;
        }

        @Override
        public <T> kotlin.coroutines.Continuation<T> interceptContinuation(kotlin.coroutines.Continuation<? super T> continuation) {
            return new kotlin.coroutines.Continuation<T>() {
                @Override
                public kotlin.coroutines.CoroutineContext getContext() {
                    return continuation.getContext();
                }

                @Override
                public void resumeWith(Object result) {
                    if (dispatcher.isDispatchNeeded(context)) {
                        dispatcher.dispatch(context, () -> continuation.resumeWith(result));
                    } else {
                        continuation.resumeWith(result);
                    }
                }
            };
        }

        @Override
        public void releaseInterceptedContinuation(kotlin.coroutines.Continuation<?> continuation) {
        }
    }

    /**
     * The scope of an activity or view model: a supervisor job (a failing child does not cancel
     * the others) on the main thread. Destroying the owner or clearing the model cancels it.
     */
    static final class Scope extends AbstractJob implements TaskScope, java.io.Closeable, androidx.lifecycle.LifecycleEventObserver {
        private final CoroutineContext context;

        Scope() {
            super(true);
            this.context = this.plus(Dispatchers.MAIN);
        }

        @Override
        public CoroutineContext getCoroutineContext() {
            return context;
        }

        @Override
        public boolean childCancelled(Throwable cause) {
            return false;
        }

        /** Cancels the children; the scope completes once the last of them has. */
        @Override
        public void close() {
            cancel(null);
            makeCompleting(ProfileOpCodes.typeTen);
        }

        @Override
        public void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY
                    || source.getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.DESTROYED) {
                source.getLifecycle().removeObserver(this);
                close();
            }
        }
    }

    /**
     * Reads the rest of reader into a string; the caller closes the reader. I/O errors pass through
     * undeclared, as from the Kotlin readText this stands for.
     */
    public static String readText(java.io.Reader reader) {
        try {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[8192];
            int read;
            while ((read = reader.read(buffer)) >= 0) {
                text.append(buffer, 0, read);
            }
            return text.toString();
        } catch (java.io.IOException e) {
            throw Coroutines.<RuntimeException>rethrowUndeclared(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUndeclared(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * One long column of the first row of a content query, or fallback when there is no row or the
     * value is null. Query errors propagate.
     */
    public static long queryLong(android.content.Context context, android.net.Uri uri, String column, long fallback) {
        android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
        if (cursor == null) {
            return fallback;
        }
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : fallback;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads one provider answer of the native lyrics core (the JSON shape is written down in
     * /work/coord/NATIVE-JSON.md). Missing match fields fall back to the queried title, artist,
     * album and durationMs, and plainSource to source. A null or blank answer is a failed lookup of
     * kind NativeError; malformed JSON throws.
     */
    public static RemoteLookupResult fetchRemoteLyrics(long durationMs, String json, String source, String title, String artist, String album) throws org.json.JSONException {
        if (json == null || json.trim().isEmpty()) {
            return new RemoteLookupResult(false, LookupStatus.Failed, ErrorKind.NativeError, "Empty answer from the native lyrics core",
                    source, "", title, artist, album, durationMs, null, null, null, "", "");
        }
        org.json.JSONObject root = new org.json.JSONObject(json);
        boolean found = root.optBoolean("found", false);
        String statusKey = jsonText(root, "status");
        LookupStatus status = found ? LookupStatus.Found
                : ErrorKind.NotFound.key.equals(statusKey) ? LookupStatus.NotFound : LookupStatus.Failed;
        ErrorKind kind = found ? null : ErrorKind.fromKey(statusKey);
        String plainSource = jsonText(root, "source");
        String matchedTitle = jsonText(root, "title");
        String matchedArtist = jsonText(root, "artist");
        String matchedAlbum = jsonText(root, "album");
        String songId = jsonText(root, "songId");
        String extraId = jsonText(root, "extraId");
        String extraName = jsonText(root, "extraName");
        return new RemoteLookupResult(
                found,
                status,
                kind,
                jsonText(root, "error"),
                plainSource == null ? source : plainSource,
                songId == null ? "" : songId,
                matchedTitle == null ? title : matchedTitle,
                matchedArtist == null ? artist : matchedArtist,
                matchedAlbum == null ? album : matchedAlbum,
                root.has("durationMs") ? root.optLong("durationMs", durationMs) : durationMs,
                jsonText(root, "plainLyrics"),
                jsonText(root, "fallbackLyrics"),
                jsonText(root, "translatedLyrics"),
                extraId == null ? "" : extraId,
                extraName == null ? "" : extraName);
    }

    /** A string member, or null when it is absent or JSON null. */
    private static String jsonText(org.json.JSONObject object, String name) {
        return object.isNull(name) ? null : object.optString(name);
    }

    /** Last overlay state the floating service broadcast; null before the first broadcast. */
    public static QuickControlState2 quickControlState;

    /**
     * Service command role: the start intent of FloatingLyricsService that carries this command.
     * OverlayCommand and SourceSelected build their own; the offset command is built here.
     */
    public android.content.Intent toIntent(android.content.Context context) {
        if (this instanceof ApplyLyricsOffset) {
            return OverlayCommand.offsetIntent(context, ((ApplyLyricsOffset) this).offsetMs);
        }
        throw new IllegalStateException("Not a service command: " + this);
    }
}

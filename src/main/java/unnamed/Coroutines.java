/*
 * Gathers unrelated static helpers around one small coroutine runtime. Scopes are cached per
 * owner: lifecycle owners in a weak map guarded by its own lock, view models in their tags, and
 * each scope closes itself when its owner is destroyed or cleared. The suspend helpers take the
 * caller's Completion and return either a value or what their waiter gives back, while the Kotlin
 * bridges translate between ErrorResult and kotlin Result failures in both directions. The rest
 * read and write text, content queries, the native lyrics JSON, little-endian and deflated profile
 * data, and main-screen views.
 */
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
    /**
     * Tag key under which a view model stores its scope, so every call for the same model finds
     * the one already stored.
     */
    private static final String SCOPE_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY";
    /**
     * Keys are weak, so a cached owner can still be garbage-collected; every read and write
     * happens while holding this map's lock.
     */
    private static final java.util.WeakHashMap<androidx.lifecycle.LifecycleOwner, Scope> LIFECYCLE_SCOPES = new java.util.WeakHashMap<>();

    /** The scope of an activity (or other lifecycle owner): main thread, cancelled on destroy. */
    public static TaskScope lifecycleScope(androidx.lifecycle.LifecycleOwner owner) {
        // Holding the lock across lookup and insert means two threads asking for the same new
        // owner at once still share one Scope.
        synchronized (LIFECYCLE_SCOPES) {
            Scope scope = LIFECYCLE_SCOPES.get(owner);
            if (scope != null) {
                return scope;
            }
            scope = new Scope();
            LIFECYCLE_SCOPES.put(owner, scope);
            androidx.lifecycle.Lifecycle lifecycle = owner.getLifecycle();
            // A destroyed owner sends no more lifecycle events, so its scope is closed at once
            // instead of observed; it is still cached and returned, already cancelled.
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
        // The caller gets what setTagIfAbsent returns, not necessarily the Scope built here, so
        // the scope handed out is the one the model holds.
        return (TaskScope) viewModel.setTagIfAbsent(SCOPE_KEY, new Scope());
    }

    public static TaskScope scopeOf(ViewModel viewModel) {
        return viewModelScope(viewModel);
    }

    /** Cancels the job of a context (a scope's context, or a coroutine's). */
    public static void cancel(CoroutineContext context, java.util.concurrent.CancellationException cause) {
        // Only the JOB element matters; a context without one is left alone, and cause may be
        // null, as Scope.close passes it.
        Job job = (Job) context.get(ContextKey.JOB);
        if (job != null) {
            job.cancel(cause);
        }
    }

    /** At the top of invokeSuspend: a resume with a failure rethrows it. */
    public static void throwOnFailure(Object result) {
        if (result instanceof ErrorResult) {
            // rethrowUndeclared throws the stored exception itself, checked or not; the throw
            // keyword here never runs and only tells the compiler the method ends.
            throw Coroutines.<RuntimeException>rethrowUndeclared(((ErrorResult) result).exception);
        }
    }

    /** A job's state as a plain value (the runtime keeps no boxed incomplete states). */
    public static Object unwrapResult(Object state) {
        // Returns state unchanged for every input.
        return state;
    }

    /**
     * Suspend function: runs work on dispatcher and gives its result (or throws its failure) back
     * on the caller's own dispatcher. Cancelling the caller stops the wait, not the work.
     */
    public static Object runOn(CoroutineContext dispatcher, java.util.concurrent.Callable work, Completion continuation) {
        // The waiter wraps the caller's intercepted continuation, so the final resume goes through
        // the caller's dispatcher even though work ends on another thread.
        PendingContinuation waiter = new PendingContinuation(FloatingLyricsUtils.intercepted(continuation), 1);
        // prepare runs before the work is dispatched, so the waiter is ready before the worker can
        // resume it; the context passed as dispatcher must hold a TaskDispatcher under
        // INTERCEPTOR, or the cast or the dispatch call throws before any work runs.
        waiter.prepare();
        ((TaskDispatcher) dispatcher.get(ContextKey.INTERCEPTOR)).dispatch(continuation.getContext(), () -> {
            Object result;
            try {
                // Any Throwable, errors included, is caught and turned into a failure, so a
                // throwing task still reaches resumeIfActive.
                result = work.call();
            } catch (Throwable e) {
                result = new ErrorResult(e);
            }
            // A failure reaches the waiter as a CompletedFailure carrying the original exception;
            // a normal return value, null included, passes as it is.
            waiter.resumeIfActive(result instanceof ErrorResult ? new CompletedFailure(((ErrorResult) result).exception, false) : result);
        });
        return waiter.getResult();
    }

    /** Suspend function: runs the suspend lambda block in context (withContext). */
    public static Object withContext(CoroutineContext context, BinaryFunction block, Completion continuation) {
        // Delegates entirely; continuation must be a ContinuationImpl or the cast throws.
        return FloatingLyricsUtils.runUninterceptedOrSuspend(context, block, (ContinuationImpl) continuation);
    }

    /** Suspend function: resumes after delayMs, on the caller's dispatcher. */
    public static Object delay(long delayMs, Completion continuation) {
        if (delayMs <= 0L) {
            // A zero or negative delay returns ProfileOpCodes.typeTen at once, the same value a
            // timed resume delivers, so the caller goes on without suspending or touching a timer.
            return ProfileOpCodes.typeTen;
        }
        PendingContinuation waiter = new PendingContinuation(FloatingLyricsUtils.intercepted(continuation), 1);
        waiter.prepare();
        // The dispatcher comes from the caller's own context, so a caller on a HandlerHolder
        // dispatcher has that dispatcher do the scheduling.
        ContextElement dispatcher = continuation.getContext().get(ContextKey.INTERCEPTOR);
        if (dispatcher instanceof HandlerHolder) {
            ((HandlerHolder) dispatcher).scheduleResume(delayMs, waiter);
        } else {
            // Any other dispatcher uses the shared DefaultDispatcher.TIMER, whose thread only
            // calls resumeIfActive.
            java.util.concurrent.ScheduledFuture timer = DefaultDispatcher.TIMER.schedule(
                    () -> waiter.resumeIfActive(ProfileOpCodes.typeTen), delayMs, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The handler cancels the pending timer task when the wait is cancelled; false means a
            // task already running is not interrupted.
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
        // A context with no INTERCEPTOR gives Kotlin an empty context, so Kotlin code resumed
        // through the bridge continues on whichever thread resumes it.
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
                // Kotlin failures become ErrorResult, the shape throwOnFailure rethrows at the top
                // of invokeSuspend; any other result, null included, passes through.
                continuation.resumeWith(result instanceof kotlin.Result.Failure ? new ErrorResult(((kotlin.Result.Failure) result).exception) : result);
            }
        };
    }

    /** Kotlin bridge, inside suspendCoroutine { k -> ... }: runs work on dispatcher, resumes k. */
    public static void runOn(CoroutineContext dispatcher, java.util.concurrent.Callable work, kotlin.coroutines.Continuation k) {
        ((TaskDispatcher) dispatcher.get(ContextKey.INTERCEPTOR)).dispatch(dispatcher, () -> {
            // No waiter here: k is resumed from the dispatcher's thread with the value or a kotlin
            // failure made by createFailure, and nothing in this method stops the work if k's
            // coroutine is cancelled.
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
            // The state is read once the job has completed; a CompletedFailure resumes k with its
            // cause as a Kotlin failure, and every other state is resumed as the value itself,
            // unwrapped by nothing.
            Object state = ((AbstractJob) job).getState();
            k.resumeWith(state instanceof CompletedFailure ? kotlin.ResultKt.createFailure(((CompletedFailure) state).cause) : state);
            return null;
        });
    }

    /** Resumes kotlin continuations through a dispatcher of this runtime. */
    static final class KotlinInterceptor extends kotlin.coroutines.AbstractCoroutineContextElement implements kotlin.coroutines.ContinuationInterceptor {
        /**
         * dispatcher and context are fixed when the bridge is built; every Kotlin continuation
         * intercepted here is resumed through that pair.
         */
        private final TaskDispatcher dispatcher;
        private final CoroutineContext context;

        KotlinInterceptor(TaskDispatcher dispatcher, CoroutineContext context) {
            super(kotlin.coroutines.ContinuationInterceptor.Key);
            this.dispatcher = dispatcher;
            this.context = context;
        }

        @Override
        public <T> kotlin.coroutines.Continuation<T> interceptContinuation(kotlin.coroutines.Continuation<? super T> continuation) {
            // A fresh wrapper per call that keeps the wrapped continuation's own Kotlin context.
            return new kotlin.coroutines.Continuation<T>() {
                @Override
                public kotlin.coroutines.CoroutineContext getContext() {
                    return continuation.getContext();
                }

                @Override
                public void resumeWith(Object result) {
                    // When isDispatchNeeded is false the resume runs inline on the current thread;
                    // otherwise it is queued on the dispatcher with this runtime's context.
                    if (dispatcher.isDispatchNeeded(context)) {
                        dispatcher.dispatch(context, () -> continuation.resumeWith(result));
                    } else {
                        continuation.resumeWith(result);
                    }
                }
            };
        }

        /**
         * Wrappers are never cached, so releasing one has nothing to undo.
         */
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
            // The scope's context is this job plus MAIN; plus keeps the dispatcher last, so an
            // INTERCEPTOR lookup finds MAIN on the first step.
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
            // Called only after cancel; completion with ProfileOpCodes.typeTen may still wait for
            // children, the case WAITING marks.
            makeCompleting(ProfileOpCodes.typeTen);
        }

        @Override
        public void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
            // Both the event and the current state are checked, so a callback seen once the
            // lifecycle is already DESTROYED still closes the scope.
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY
                    || source.getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.DESTROYED) {
                // Removed before closing, so this scope gets no further lifecycle events.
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
            // Reads blocks of 8192 chars until read returns -1; a reader with nothing left gives
            // an empty string.
            char[] buffer = new char[8192];
            int read;
            while ((read = reader.read(buffer)) >= 0) {
                text.append(buffer, 0, read);
            }
            return text.toString();
        } catch (java.io.IOException e) {
            // The IOException leaves as itself, not wrapped, even though the method declares no
            // checked exception.
            throw Coroutines.<RuntimeException>rethrowUndeclared(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUndeclared(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so no throws clause is needed; the cast
        // is erased at run time and the original throwable, checked or not, is thrown unchanged.
        // The return type lets callers write throw in front, and the method never returns
        // normally.
        throw (T) thrown;
    }

    /**
     * One long column of the first row of a content query, or fallback when there is no row or the
     * value is null. Query errors propagate.
     */
    public static long queryLong(android.content.Context context, android.net.Uri uri, String column, long fallback) {
        // The projection holds only column, so index 0 below is that column.
        android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
        // A null cursor is treated like a missing row.
        if (cursor == null) {
            return fallback;
        }
        try {
            // Example: an empty result fails moveToFirst and a stored SQL NULL fails isNull, and
            // both give fallback; otherwise the first row's value is read.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : fallback;
        } finally {
            // Closing in finally frees the cursor on every path, including when getLong throws.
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
        // The blank-answer result keeps the queried source, title, artist, album and durationMs,
        // leaves the three lyrics texts null and songId, extraId and extraName empty.
        if (json == null || json.trim().isEmpty()) {
            return new RemoteLookupResult(false, LookupStatus.Failed, ErrorKind.NativeError, "Empty answer from the native lyrics core",
                    source, "", title, artist, album, durationMs, null, null, null, "", "");
        }
        // A malformed string throws JSONException here, before any field is read.
        org.json.JSONObject root = new org.json.JSONObject(json);
        boolean found = root.optBoolean("found", false);
        String statusKey = jsonText(root, "status");
        // found wins over status; otherwise only a status equal to ErrorKind.NotFound.key gives
        // NotFound, and any other status, or none, gives Failed, so {"found":false} becomes
        // Failed.
        LookupStatus status = found ? LookupStatus.Found
                : ErrorKind.NotFound.key.equals(statusKey) ? LookupStatus.NotFound : LookupStatus.Failed;
        // A found answer carries no error kind; otherwise statusKey, possibly null, is mapped by
        // ErrorKind.fromKey.
        ErrorKind kind = found ? null : ErrorKind.fromKey(statusKey);
        String plainSource = jsonText(root, "source");
        String matchedTitle = jsonText(root, "title");
        String matchedArtist = jsonText(root, "artist");
        String matchedAlbum = jsonText(root, "album");
        String songId = jsonText(root, "songId");
        String extraId = jsonText(root, "extraId");
        String extraName = jsonText(root, "extraName");
        // songId, extraId and extraName become empty strings when absent, while error and the
        // three lyrics texts stay null; durationMs is replaced only when the member exists, and a
        // member that is not a number, such as "abc" or JSON null, keeps the queried value through
        // optLong's fallback.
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
        // isNull covers both an absent member and JSON null; any other value becomes text, so the
        // number 42 gives "42".
        return object.isNull(name) ? null : object.optString(name);
    }

    /** Last overlay state the floating service broadcast; null before the first broadcast. */
    public static QuickControlState2 quickControlState;

    /**
     * Service command role: the start intent of FloatingLyricsService that carries this command.
     * OverlayCommand and SourceSelected build their own; the offset command is built here.
     */
    public android.content.Intent toIntent(android.content.Context context) {
        // Only an ApplyLyricsOffset becomes an intent here, built from its offsetMs.
        if (this instanceof ApplyLyricsOffset) {
            return OverlayCommand.offsetIntent(context, ((ApplyLyricsOffset) this).offsetMs);
        }
        // Any other object reaching this method gets no intent; the message carries its toString.
        throw new IllegalStateException("Not a service command: " + this);
    }

    // ---- G3: baseline-profile encoding (the profile installer's version tags and binary helpers) ----

    /** Profile format versions, as the 4 bytes after the magic: "005", "009", "001", "010". */
    public static final byte[] FORMAT_V2 = {48, 48, 53, 0};
    public static final byte[] FORMAT_V3 = {48, 48, 57, 0};
    public static final byte[] FORMAT_V4 = {48, 48, 49, 0};
    public static final byte[] FORMAT_V5 = {48, 49, 48, 0};
    /** Metadata versions "001" and "002", and the "015" profile format that needs the latter. */
    public static final byte[] META_VERSION_1 = {48, 48, 49, 0};
    public static final byte[] META_VERSION_2 = {48, 48, 50, 0};
    public static final byte[] META_VERSION_3 = {48, 49, 53, 0};

    /** Reads an unsigned little-endian number of numberOfBytes bytes. */
    public static long readUInt(java.io.InputStream stream, int numberOfBytes) throws java.io.IOException {
        // Example: the two bytes 0x34, 0x12 give 0x34 + (0x12 << 8) = 4660; the long accumulator
        // holds up to eight bytes.
        byte[] bytes = readBytes(stream, numberOfBytes);
        long value = 0;
        for (int i = 0; i < numberOfBytes; i++) {
            // Masking with 0xFF keeps a byte such as 0xFF at 255 instead of sign-extending it to
            // -1.
            value += ((long) (bytes[i] & 0xFF)) << (i * 8);
        }
        return value;
    }

    /** Writes value as numberOfBytes little-endian bytes. */
    public static void writeFixed(java.io.OutputStream stream, long value, int numberOfBytes) throws java.io.IOException {
        byte[] buffer = new byte[numberOfBytes];
        for (int i = 0; i < numberOfBytes; i++) {
            // Lowest byte first: 300 in two bytes is 0x2C then 0x01; bytes above numberOfBytes are
            // dropped.
            buffer[i] = (byte) ((value >> (i * 8)) & 0xFF);
        }
        stream.write(buffer);
    }

    /** Writes a 16-bit count or index, little-endian. */
    public static void writeVarInt(java.io.OutputStream stream, long value) throws java.io.IOException {
        // Always exactly two bytes, so only the low 16 bits of value are written.
        writeFixed(stream, value, 2);
    }

    /** Reads exactly length bytes; a stream that ends first is an error. */
    public static byte[] readBytes(java.io.InputStream stream, int length) throws java.io.IOException {
        byte[] buffer = new byte[length];
        int offset = 0;
        while (offset < length) {
            // read may return fewer bytes than asked, so the loop continues from offset; a length
            // of 0 returns an empty array without reading.
            int read = stream.read(buffer, offset, length - offset);
            if (read < 0) {
                // The stream ended before length bytes arrived; the message reports the requested
                // length.
                throw new IllegalStateException("Not enough bytes to read: " + length);
            }
            offset += read;
        }
        return buffer;
    }

    /** Reads compressedSize deflated bytes and inflates them to exactly uncompressedSize bytes. */
    public static byte[] readBlock(java.io.InputStream stream, int compressedSize, int uncompressedSize) throws java.io.IOException {
        // The Inflater holds native memory, released by end() in finally on every path.
        java.util.zip.Inflater inflater = new java.util.zip.Inflater();
        try {
            byte[] result = new byte[uncompressedSize];
            byte[] input = readBytes(stream, compressedSize);
            inflater.setInput(input);
            int produced = 0;
            // Stops when the deflated data ends, a preset dictionary is needed, or result is full.
            while (!inflater.finished() && !inflater.needsDictionary() && produced < uncompressedSize) {
                int count = inflater.inflate(result, produced, uncompressedSize - produced);
                // No output with the input used up means the compressed block ended early;
                // breaking keeps the loop from spinning, and the size check below reports the
                // shortfall.
                if (count == 0 && inflater.needsInput()) {
                    break;
                }
                produced += count;
            }
            if (produced != uncompressedSize) {
                // Example: expecting 100 bytes but inflating 80 gives "expected=100 actual=80".
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + uncompressedSize + " actual=" + produced);
            }
            return result;
        } catch (java.util.zip.DataFormatException e) {
            // Corrupt deflate data surfaces as IllegalStateException with the same message, not as
            // the checked DataFormatException.
            throw new IllegalStateException(e.getMessage());
        } finally {
            inflater.end();
        }
    }

    /** Deflates the bytes (fastest level). */
    public static byte[] compress(byte[] data) throws java.io.IOException {
        // BEST_SPEED favours speed over compression ratio.
        java.util.zip.Deflater deflater = new java.util.zip.Deflater(java.util.zip.Deflater.BEST_SPEED);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Closing the stream at the end of try finishes the deflate data into out before it is
        // read; the stream does not end a deflater it was given, so end() in finally frees it.
        try (java.util.zip.DeflaterOutputStream deflating = new java.util.zip.DeflaterOutputStream(out, deflater)) {
            deflating.write(data);
        } finally {
            deflater.end();
        }
        return out.toByteArray();
    }

    // ---- Main screen helpers (G4): transient status text, the manual search row, the media
    // page's source status and drawables. ----

    /**
     * Shows message in statusView for a moment, then fades it out; with no statusView the message
     * goes to the status popup (ToastPresenter) instead. anchor is the view the status belongs to.
     */
    public static void showStatus(SettingsUi ui, android.view.View anchor, android.widget.TextView statusView, String message) {
        if (statusView == null) {
            // With no statusView there is nothing to fade; the popup shows the message for
            // ToastPresenter.LENGTH_SHORT.
            ui.host.toastPresenter.show(message, ToastPresenter.LENGTH_SHORT);
            return;
        }
        // Cancelling a running fade first keeps an earlier message's fade from hiding this one
        // early, and alpha is reset to 1 because that fade may have left it at 0.
        statusView.animate().cancel();
        statusView.setText(message);
        statusView.setAlpha(1.0f);
        // Visible for 1.6 s, then faded out over 240 ms.
        statusView.animate().alpha(0.0f).setStartDelay(1600L).setDuration(240L).start();
    }

    /**
     * Styles the media page's "search online again" row; busy dims it while a search runs.
     */
    public static void bindManualSearchRow(SettingsUi ui, LyricViewHolder rowHolder, LyricViewHolder titleHolder,
                                           LyricViewHolder subtitleHolder, SettingsUi context, boolean busy) {
        AirLyricsPalette palette = UiHelper.getColorScheme(ui);
        android.widget.LinearLayout row = (android.widget.LinearLayout) rowHolder.value;
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        // A 99 dp radius fully rounds both ends of any row under 198 dp tall.
        background.setCornerRadius(ui.dpToPx(99));
        background.setColor(palette.card);
        background.setStroke(ui.dpToPx(1), palette.accent);
        row.setBackground(background);
        // While busy the row takes no clicks and is drawn at half opacity.
        row.setClickable(!busy);
        row.setAlpha(busy ? 0.5f : 1.0f);
        android.widget.TextView title = (android.widget.TextView) titleHolder.value;
        // The title follows busy, showing the searching text while a search runs and the
        // search-again text otherwise.
        title.setText(context.getString(busy ? com.fensavio.airlyrics.R.string.ui_searching_online_again : com.fensavio.airlyrics.R.string.ui_search_online_again));
        title.setTextColor(palette.accent);
        Object subtitle = subtitleHolder.value;
        // The subtitle is shown only while busy; a holder whose value is not a View is left
        // untouched.
        if (subtitle instanceof android.view.View) {
            ((android.view.View) subtitle).setVisibility(busy ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /**
     * After a player was chosen: every player card on the media page marks its status row
     * (tagged "media_source_status:" + package) connected or available.
     */
    public static void applySelectedSource(String packageName, SettingsUi ui, android.view.ViewGroup container) {
        String prefix = "media_source_status:";
        AirLyricsPalette palette = UiHelper.getColorScheme(ui);
        // Breadth-first walk of the view tree with a queue, starting at container itself.
        java.util.ArrayDeque pending = new java.util.ArrayDeque();
        pending.add(container);
        while (!pending.isEmpty()) {
            android.view.View view = (android.view.View) pending.poll();
            Object tag = view.getTag();
            if (tag instanceof String && ((String) tag).startsWith(prefix) && view instanceof android.view.ViewGroup) {
                // The package after the prefix is compared whole: the row whose tag is the prefix
                // followed by packageName turns accentMint and connected, every other row
                // textMuted and available.
                boolean connected = ((String) tag).substring(prefix.length()).equals(packageName);
                int color = connected ? palette.accentMint : palette.textMuted;
                android.view.ViewGroup statusRow = (android.view.ViewGroup) view;
                // The row is a coloured dot and its label (LyricsUiHelpers.createStatusRow).
                android.graphics.drawable.Drawable dot = statusRow.getChildAt(0).getBackground();
                if (dot instanceof android.graphics.drawable.GradientDrawable) {
                    ((android.graphics.drawable.GradientDrawable) dot).setColor(color);
                }
                // Cast without a check, so child 1 of every tagged row must be a TextView.
                android.widget.TextView label = (android.widget.TextView) statusRow.getChildAt(1);
                label.setText(connected ? com.fensavio.airlyrics.R.string.ui_connected : com.fensavio.airlyrics.R.string.ui_available);
                label.setTextColor(color);
                // A matched row's own children are not searched.
                continue;
            }
            // A view that is not a group ends its branch.
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    pending.add(group.getChildAt(i));
                }
            }
        }
    }

    public static android.graphics.drawable.Drawable loadDrawable(android.content.Context context, int resId) {
        return context.getDrawable(resId);
    }

    public static android.graphics.drawable.Drawable getDrawable(SettingsUi ui, int resId) {
        return ui.getDrawable(resId);
    }
}

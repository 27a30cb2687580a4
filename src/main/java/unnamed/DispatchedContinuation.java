/*
 * Wraps a continuation so that resuming it goes through a TaskDispatcher. resumeWith takes one of
 * three paths: it hands this task to the dispatcher, queues it on the current thread's event loop,
 * or resumes the continuation directly on the calling thread. Between a dispatch or queueing and
 * the later run, the value waits in result. takeState hands that value over and resets result to
 * the undefined marker. countOrElement is folded once from the context and passed to
 * resolveSuspendResult and releaseSuspended around each direct resume.
 */
package unnamed;

public final class DispatchedContinuation extends ResumableTask implements Completion {
   public final TaskDispatcher dispatcher;
   public final ContinuationImpl continuation;
   public final Object countOrElement;
   public Object result;
   private volatile Object _reusableCancellableContinuation$volatile;

   /**
    * The offset of the volatile slot is computed once, when the class loads, for access through
    * UnsafeAccess.
    */
   public static final long reusableFieldOffset;

   static {
      try {
         reusableFieldOffset = UnsafeAccess.unsafe.objectFieldOffset(DispatchedContinuation.class.getDeclaredField("_reusableCancellableContinuation$volatile"));
      } catch (Throwable thrown) {
         // A failed field lookup is rethrown unchecked, so loading the class fails.
         throw rethrowUnchecked(thrown);
      }
   }

   public DispatchedContinuation(TaskDispatcher dispatcher, ContinuationImpl continuation) {
      super(-1);
      this.dispatcher = dispatcher;
      this.continuation = continuation;
      this.result = AppUtils.undefinedMarker;
      CoroutineContext context = continuation.context;
      context.getClass();
      // Folds the context starting from 0 with the counting function; the result is stored as
      // countOrElement.
      Object count = context.fold(0, FloatingLyricsUtils.countThreadElements);
      count.getClass();
      this.countOrElement = count;
   }

   @Override
   public final Completion getCallerFrame() {
      return this.continuation;
   }

   @Override
   public final CoroutineContext getContext() {
      CoroutineContext context = this.continuation.context;
      context.getClass();
      return context;
   }

   @Override
   public final void resumeWith(Object state) {
      // A failure is wrapped in CompletedFailure, so a deferred run reads a failure marker rather
      // than the raw state.
      Throwable exception = Results.exceptionOrNull(state);
      Object outcome;
      if (exception == null) {
         outcome = state;
      } else {
         outcome = new CompletedFailure(exception, false);
      }

      ContinuationImpl continuation = this.continuation;
      CoroutineContext context = continuation.context;
      context.getClass();
      TaskDispatcher dispatcher = this.dispatcher;
      // result and resumeMode are set before dispatch because the dispatcher may run this task on
      // another thread at once, and that run reads them.
      if (dispatcher.isDispatchNeeded(context)) {
         this.result = outcome;
         this.resumeMode = 0;
         context.getClass();
         dispatcher.dispatch(context, this);
         return;
      }

      EventLoop eventLoop = ThreadLocalHolder.getForCurrentThread();
      // 4294967296 is 2^32. Once the use count reaches it, resumes on this thread are queued on
      // the event loop instead of running nested; the drain loop of the outer direct resume runs
      // them later.
      if (eventLoop.useCount >= 4294967296L) {
         this.result = outcome;
         this.resumeMode = 0;
         java.util.ArrayDeque queue = eventLoop.unconfinedQueue;
         if (queue == null) {
            queue = new java.util.ArrayDeque();
            eventLoop.unconfinedQueue = queue;
         }

         queue.addLast(this);
         return;
      }

      eventLoop.incrementUseCount(true);
      try {
         context.getClass();
         // The state returned here is restored in the finally block, even when the continuation
         // throws.
         Object oldState = FloatingLyricsUtils.resolveSuspendResult(context, this.countOrElement);
         try {
            continuation.resumeWith(state);
         } finally {
            FloatingLyricsUtils.releaseSuspended(context, oldState);
         }

         // drain the tasks queued on this event loop meanwhile
         while (eventLoop.processUnconfinedEvent()) {
         }
      } catch (Throwable failure) {
         // Failures from the resume or the drain go to handleFatal. The use count is decremented
         // on both the normal path and the rethrow path, so the loop is never left counted as in
         // use.
         try {
            this.handleFatal(failure);
         } catch (Throwable fatal) {
            eventLoop.decrementUseCount();
            throw fatal;
         }
      }

      eventLoop.decrementUseCount();
   }

   @Override
   public final Completion getDelegate() {
      return this;
   }

   @Override
   public final Object takeState() {
      Object state = this.result;
      this.result = AppUtils.undefinedMarker;
      return state;
   }

   @Override
   public final String toString() {
      TaskDispatcher dispatcher = this.dispatcher;
      ContinuationImpl continuation = this.continuation;
      StringBuilder builder = new StringBuilder("DispatchedContinuation[");
      builder.append(dispatcher);
      builder.append(", ");
      builder.append(UiHelper.describe(continuation));
      builder.append(']');
      return builder.toString();
   }

   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

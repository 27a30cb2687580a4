/*
 * Holds one boxed value under the object's monitor, together with a list of suspended waiters.
 * Writers go through update, which swaps in the value and resumes the waiters present at that
 * moment; readers unbox the value with current. collect runs CollectLoop, which alternates
 * awaitChange with the collector's transform. Because of this, a collector is never handed a value
 * equal to the last one it got.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * A value that can be watched (a state flow). Setting an equal value changes nothing; a new one
 * wakes every collector, which then sees the latest value (intermediate ones may be skipped).
 * null is kept as UiHelper.nullState inside, so callers that pass the boxed marker work too.
 */
public final class ObservableState {
    /**
     * Never null, because null is stored as UiHelper.nullState. That is why every comparison here
     * works on the boxed form.
     */
    private Object value;
    /**
     * Continuations parked in awaitChange. The list is replaced by a fresh one on every change, so
     * each waiter is resumed at most once.
     */
    private ArrayList waiters = new ArrayList();

    public ObservableState(Object initial) {
        this.value = initial == null ? UiHelper.nullState : initial;
    }

    public Object current() {
        return unbox(getBoxed());
    }

    public Object getValue() {
        return current();
    }

    public void setValue(Object newValue) {
        update(null, newValue);
    }

    public boolean compareAndSet(Object expect, Object update) {
        // The expected value is boxed because update compares it with the stored boxed value. So
        // compareAndSet(null, x) succeeds only when the current value is null.
        return update(expect == null ? UiHelper.nullState : expect, update);
    }

    /**
     * Sets newValue when the value equals expected (a null expected means any value). False only
     * when expected did not match.
     */
    public boolean update(Object expected, Object newValue) {
        Object boxed = newValue == null ? UiHelper.nullState : newValue;
        ArrayList toWake;
        synchronized (this) {
            if (expected != null && !expected.equals(value)) {
                return false;
            }
            // An equal new value returns true but wakes no one, so collectors never see the same
            // value twice in a row.
            if (value.equals(boxed)) {
                return true;
            }
            value = boxed;
            // The list is taken and replaced inside the lock, and the waiters are resumed after
            // leaving it, so resumption code never runs while this monitor is held.
            toWake = waiters;
            waiters = new ArrayList();
        }
        // Waiters receive the boxed value; CollectLoop unboxes it before the collector sees it.
        for (Object waiter : toWake) {
            ((PendingContinuation) waiter).resumeIfActive(boxed);
        }
        return true;
    }

    private synchronized Object getBoxed() {
        return value;
    }

    static Object unbox(Object boxed) {
        return boxed == UiHelper.nullState ? null : boxed;
    }

    /**
     * Gives the value at once when it differs from last, else suspends until it changes.
     */
    Object awaitChange(Object last, Completion continuation) {
        PendingContinuation waiter;
        synchronized (this) {
            // last is the boxed value the caller saw before. CollectLoop's first call passes its
            // NONE sentinel, which equals no stored value, so the current value comes back at
            // once.
            if (!value.equals(last)) {
                return value;
            }
            waiter = new PendingContinuation(FloatingLyricsUtils.intercepted(continuation), 1);
            // The waiter is registered under the same lock as the check, so an update that lands
            // between the check and the registration cannot be missed.
            waiters.add(waiter);
        }
        waiter.prepare();
        // On cancellation the waiter is taken off the list, so a later update does not try to
        // resume it.
        waiter.setCancelHandler(new CancelHandlerWrapper((ItemMapper) cause -> {
            synchronized (ObservableState.this) {
                waiters.remove(waiter);
            }
            return null;
        }, (byte) 0));
        return waiter.getResult();
    }

    /**
     * Calls collector.transform(value, continuation) with the current value and then with each
     * new one, on the collecting coroutine's dispatcher, until that coroutine is cancelled.
     * Never returns normally.
     */
    public Object collect(Transform collector, Completion continuation) {
        return new CollectLoop(this, collector, continuation).invokeSuspend(ProfileOpCodes.typeTen);
    }

    /**
     * The collecting loop for a state or a channel: fetch the next value (label 0), then hand it
     * to the collector (label 1), again and again. A cancellation comes back as a failure and
     * ends the loop in throwOnFailure.
     */
    static final class CollectLoop extends ContinuationImpl {
        /**
         * A private sentinel that never equals a stored value. It makes the first fetch return
         * immediately.
         */
        private static final Object NONE = new ClosedSentinel("NONE", (byte) 1);
        private final Object source;
        private final Transform collector;
        private Object last = NONE;

        CollectLoop(Object source, Transform collector, Completion completion) {
            super(completion);
            this.source = source;
            this.collector = collector;
        }

        @Override
        public Object invokeSuspend(Object result) {
            while (true) {
                // Label 0 fetches the next value. label is set to 1 before the call, so that if
                // the fetch suspends, resuming with the value skips straight to the hand-off
                // below.
                if (label == 0) {
                    Coroutines.throwOnFailure(result);
                    label = 1;
                    result = source instanceof QueueChannel
                            ? ((QueueChannel) source).receive(this)
                            : ((ObservableState) source).awaitChange(last, this);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                Coroutines.throwOnFailure(result);
                last = result;
                // label goes back to 0 before the transform, so a collector that suspends resumes
                // into a fresh fetch.
                label = 0;
                // Channel elements pass through as they are. State values are unboxed, so the
                // collector gets null rather than the marker.
                result = collector.transform(source instanceof QueueChannel ? result : unbox(result), this);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
            }
        }
    }
}

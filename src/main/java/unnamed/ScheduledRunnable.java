/*
 * Handler callback that resumes a pending continuation when its delay has passed.
 */
package unnamed;

/**
 * Posted by HandlerHolder.scheduleResume: when the delay is over, it resumes the waiting
 * coroutine.
 */
public final class ScheduledRunnable implements Runnable {
    public final PendingContinuation waiter;

    public ScheduledRunnable(PendingContinuation waiter) {
        this.waiter = waiter;
    }

    @Override
    public void run() {
        // A waiter that is no longer active, for example one cancelled during the delay, is
        // skipped rather than resumed.
        if (waiter.isActive()) {
            waiter.resumeWith(ProfileOpCodes.typeTen);
        }
    }
}

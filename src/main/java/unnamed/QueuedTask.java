/*
 * Base for runnable work items that carry a submission time and a blocking flag; each subclass
 * supplies run.
 */
package unnamed;

/**
 * A unit of work handed to a dispatcher. submissionTime and blocking describe it to a scheduler;
 * the dispatchers here run tasks in order and do not read them.
 */
public abstract class QueuedTask implements Runnable {
    public long submissionTime;
    public boolean blocking;

    public QueuedTask(long submissionTime, boolean blocking) {
        this.submissionTime = submissionTime;
        this.blocking = blocking;
    }
}

/*
 * A Runnable that runs its task and keeps the queue reference beside it; run never touches ref.
 */
package unnamed;

/**
 * A queued task together with the queue it waits in.
 */
public final class PostTask implements Runnable {
    public final HandlerTask task;
    public final ActivityRef ref;

    public PostTask(HandlerTask task, ActivityRef ref) {
        this.task = task;
        this.ref = ref;
    }

    @Override
    public void run() {
        this.task.run();
    }
}

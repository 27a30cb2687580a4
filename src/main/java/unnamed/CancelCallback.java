/*
 * Runnable that calls cancel on its target each time it runs.
 */
package unnamed;

/**
 * Kind 0: cancels the target when run.
 */
public final class CancelCallback implements Runnable {
    public final io target;
    public final byte kind;

    public CancelCallback(io target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.target.cancel();
    }
}

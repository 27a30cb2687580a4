package unnamed;

/**
 * A unit of work queued on an ActivityRef.
 */
public interface HandlerTask extends Runnable {
}

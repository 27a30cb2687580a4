/*
 * Two calls that add a target to this state or remove one from it.
 */
package unnamed;

/**
 * Keeps the targets attached to it; DispatchRunnable attaches or detaches one on the main thread.
 */
public interface LoState {
    void attach(StateTarget target);

    void detach(StateTarget target);
}

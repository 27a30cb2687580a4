/*
 * Queues Runnable actions in pendingActions and runs them in executePending, once ensureExecReady
 * has checked that no run is in progress and that state is not saved. The back callback is enabled
 * exactly when backStack holds records. runRecords and cleanupExec work on records and popFlags,
 * which are read index by index in parallel.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * A back stack of screen records (each a Runnable that undoes its screen when popped) with the
 * state a host needs to drive it: Back pops the top record while the back callback is enabled,
 * otherwise Back goes to the host's dispatcher.
 */
public final class LyricsSession {
    public BackDispatcherOwner host;
    public final Object config = new Object();
    public final Store store = new Store();
    public final ArrayList backStack = new ArrayList();
    /** Records being popped and, in parallel, whether each is popped (TRUE) or pushed. */
    public final ArrayList records = new ArrayList();
    public final ArrayList popFlags = new ArrayList();
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();
    public final ActionRunnable backCallback = new ActionRunnable(this);
    public boolean stateSaved;
    public boolean stopped;
    public boolean executingActions;

    public LyricsSession(BackDispatcherOwner host) {
        this.host = host;
    }

    /** Runs the actions queued so far; the back callback is enabled only while records remain. */
    public void executePending(boolean allowStateLoss) {
        // Throws before any action runs, so a refused call leaves the queue untouched.
        ensureExecReady(allowStateLoss);
        while (!pendingActions.isEmpty()) {
            // The actions are copied and the queue is cleared first. Actions queued while these
            // run are picked up by the next loop pass instead of changing the list being iterated.
            ArrayList<Runnable> actions = new ArrayList<>(pendingActions);
            pendingActions.clear();
            for (Runnable action : actions) {
                action.run();
            }
        }
        // Checked after all actions have run, since they may have pushed or popped records.
        backCallback.setEnabled(!backStack.isEmpty());
    }

    public void ensureExecReady(boolean allowStateLoss) {
        if (executingActions) {
            throw new IllegalStateException("FragmentManager is already executing transactions");
        }
        // allowStateLoss lets a caller run after state was saved; the in-progress check cannot be
        // skipped.
        if (!allowStateLoss && stateSaved) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
    }

    /** Undoes each popped record, newest first. */
    public void runRecords(ArrayList records, ArrayList popFlags) {
        for (int i = 0; i < records.size(); i++) {
            // Only entries flagged TRUE that are Runnable run. FALSE or null flags and other
            // objects are skipped, in list order.
            if (Boolean.TRUE.equals(popFlags.get(i)) && records.get(i) instanceof Runnable) {
                ((Runnable) records.get(i)).run();
            }
        }
    }

    public void cleanupExec() {
        // Resets the run flag and empties both lists together, so they stay the same length.
        executingActions = false;
        records.clear();
        popFlags.clear();
    }

    public void afterExecute() {
        backCallback.setEnabled(!backStack.isEmpty());
    }

    /** The screens currently on the stack, by id. */
    public static final class Store {
        public final HashMap activeMap = new HashMap();

        public Collection getItems() {
            return activeMap.values();
        }
    }
}

/*
 * Back-press callback serving one of two targets, fixed by the mode byte each constructor sets.
 * Mode 0 works on a LyricsSession. If the session's own back callback is disabled, it forwards the
 * press to the host dispatcher. Otherwise it pops the top back-stack entry through the session's
 * record-execution cycle. Mode 1 lets the floating panel's handler, then a settings sub-page,
 * consume the press before passing it on to the activity.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class ActionRunnable extends BackCallback {

    public final byte mode;
    public final Object target;

    public ActionRunnable(LyricsSession session) {
        super(false);
        this.mode = 0;
        this.target = session;
    }

    public ActionRunnable(FloatingControlController controller) {
        super(true);
        this.mode = 1;
        this.target = controller;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                LyricsSession session = (LyricsSession) obj;
                session.executePending(true);
                if (!session.backCallback.enabled) {
                    session.host.getBackDispatcher().onBackPressed();
                    return;
                }

                session.executePending(false);
                session.ensureExecReady(true);

                ArrayList removedList = session.records;
                ArrayList removedFlagsList = session.popFlags;
                // visibleSize is one less than the stack size, or -1 for a null or empty stack, so
                // the loop removes only the top entry: with 3 entries it starts and stops at index
                // 2.
                int visibleSize = (session.backStack == null || session.backStack.isEmpty()) ? -1 : session.backStack.size() - 1;

                if (visibleSize >= 0) {
                    int index = session.backStack.size() - 1;
                    while (index >= visibleSize) {
                        // Each popped entry goes into records with a matching TRUE in popFlags,
                        // keeping the two lists index-aligned for runRecords.
                        removedList.add(session.backStack.remove(index));
                        removedFlagsList.add(Boolean.TRUE);
                        --index;
                    }
                    // executingActions is raised only around runRecords, and cleanupExec in the
                    // finally block runs even if runRecords throws.
                    session.executingActions = true;
                    try {
                        session.runRecords(session.records, session.popFlags);
                    } finally {
                        session.cleanupExec();
                    }
                }

                // afterExecute runs whether or not anything was popped, and the next step drops
                // entries whose value is null from the store's active map.
                session.afterExecute();
                ((HashMap) session.store.activeMap).values().removeAll(Collections.singleton(null));
                return;
            default:
                FloatingControlController controller = (FloatingControlController) obj;
                // In floating mode a true result from the first view slot consumes the press; a
                // null slot or a false result falls through.
                if (controller.readPreferences().page == ControlMode.FLOATING) {
                    LazyValue backHandler = controller.viewRefs.firstSlot;
                    if (backHandler != null && (Boolean) backHandler.compute()) {
                        return;
                    }
                }
                ViewModelLyricsImport viewModel = controller.viewModel;
                MainScreenState state = (MainScreenState) viewModel.uiState.current();
                // On a settings sub-page other than HOME the press becomes a state update and the
                // screen is not left.
                if (state.page == ControlMode.SETTINGS && state.settingsSubPage != SettingsSubPage.HOME) {
                    viewModel.updateState(true, new StateUpdate((byte) 17));
                } else {
                    // Let the activity handle back while this callback is off
                    setEnabled(false);
                    ((BackDispatcherOwner) controller.activity.backOwner.getValue()).getBackDispatcher().onBackPressed();
                    // Re-enabling afterwards routes later presses to this callback again.
                    setEnabled(true);
                }
                return;
        }
    }
}

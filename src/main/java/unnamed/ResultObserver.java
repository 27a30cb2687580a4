/*
 * Relays loader callbacks into a LyricsLoader. An error goes to its loader state. A new selection
 * is stored on the loader and replaces its listener with a fresh LyricsStore; the state then
 * switches to status 1 and every pending callback is handed to the main thread.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class ResultObserver extends UiHelper {
    public final LyricsLoader holder;

    public ResultObserver(LyricsLoader lyricsLoader) {
        this.holder = lyricsLoader;
    }

    @Override
    public final void onError(Throwable th) {
        this.holder.loaderState.notifyError(th);
    }

    @Override
    public final void onUpdate(SelectionState selectionState) {
        LyricsLoader lyricsLoader = this.holder;
        lyricsLoader.selection = selectionState;
        LoaderState loaderState = lyricsLoader.loaderState;
        // The fourth LyricsStore argument is an int set from IntArraySets on API 34 and up, and a
        // set loaded by AppUtils below that.
        lyricsLoader.listener = new LyricsStore(lyricsLoader.selection, loaderState.store, loaderState.options, Build.VERSION.SDK_INT >= 34 ? IntArraySets.getIntArraySet() : AppUtils.loadEmojiConsistencySet());
        LoaderState loaderState2 = lyricsLoader.loaderState;
        ArrayList arrayList = new ArrayList();
        ((ReadWriteLock) loaderState2.lock).writeLock().lock();
        try {
            // Setting the status and copying and clearing the pending list happen under one write
            // lock, so no callback is both posted now and left pending.
            loaderState2.status = 1;
            arrayList.addAll(loaderState2.pendingCallbacks);
            loaderState2.pendingCallbacks.clear();
        } finally {
            ((ReadWriteLock) loaderState2.lock).writeLock().unlock();
        }
        // Callbacks are posted after the lock is released, so they never run while it is held.
        loaderState2.mainHandler.post(new CallbackNotifier(arrayList, loaderState2.status, null));
    }
}

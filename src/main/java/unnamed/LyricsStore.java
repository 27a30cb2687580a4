package unnamed;

import android.content.Context;

/**
 * The view model's lyrics repository: the application context the storage calls run with, the
 * source of the current track (store, an EventSink of kind 4) and the sink that announces lyrics
 * changes (an EventSink of kind 0).
 */
public final class LyricsStore {
    public final Context context;
    public final EventSink store;
    public final EventSink sink;

    public LyricsStore(Context context, EventSink store, EventSink sink) {
        this.context = context;
        this.store = store;
        this.sink = sink;
    }

    public final CurrentTrack currentTrack() {
        return this.store.currentTrack();
    }
}

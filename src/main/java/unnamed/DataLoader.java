package unnamed;

import java.util.List;

public final class DataLoader implements LazyValue {
    
    public final AppFilterController filterController;

    public final long startTime;

    public final LyricsStore filterSupplier;

    public DataLoader(AppFilterController appfiltercontroller, long startTime, LyricsStore lyricsStore) {
        super();
        filterController = appfiltercontroller;
        this.startTime = startTime;
        filterSupplier = lyricsStore;
    }
    
    @Override
    public final Object compute() {
        Object outcome;
        try {
            outcome = filterController.queryLaunchableApps();
        } catch (Throwable e) {
            outcome = new FailureResult(e);
        }
        Object fallback = EmptyItems.INSTANCE;
        boolean failed = outcome instanceof FailureResult;
        // On failure an empty list is passed on and the cached items are kept.
        final List result = (List) (!failed ? outcome : fallback);
        if (!failed) {
            filterController.items = result;
        }
        // Cleared whether or not the query succeeded.
        filterController.loaded = false;
        // The task gets both the list and the raw outcome, which may be a FailureResult.
        filterController.host.launchAction(startTime, new SettingsUpdateTask(filterSupplier, result, outcome, (byte) 7));
        return ProfileOpCodes.typeTen;
    }

}

package unnamed;

import java.util.List;

public final class DataLoader implements LazyValue {
    
    public final AppFilterController filterController;

    public final long startTime;

    public final AppPickerHandle filterSupplier;

    public DataLoader(AppFilterController appfiltercontroller, long startTime, AppPickerHandle lyricsStore) {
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
            outcome = new ErrorResult(e);
        }
        Object fallback = EmptyItems.INSTANCE;
        boolean failed = outcome instanceof ErrorResult;
        // On failure an empty list is passed on and the cached items are kept.
        final List result = (List) (!failed ? outcome : fallback);
        if (!failed) {
            filterController.cachedApps = result;
        }
        // Cleared whether or not the query succeeded.
        filterController.loadingApps = false;
        // The task gets both the list and the raw outcome, which may be a ErrorResult.
        filterController.host.launchAction(startTime, new SettingsUpdateTask(filterSupplier, result, outcome, (byte) 7));
        return ProfileOpCodes.typeTen;
    }

}

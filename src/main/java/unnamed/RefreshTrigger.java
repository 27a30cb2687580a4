/*
 * Reads the current target from ref at call time and runs it by kind. When the holder is empty it
 * does nothing.
 */
package unnamed;

/**
 * Re-runs a page part held in ref: kind 0 the lyrics page's recent-lyrics updater, kind 1 the
 * saved lyrics list. As an ItemMapper it is the after-save callback of the lyrics editor.
 */
public final class RefreshTrigger implements LazyValue, ItemMapper {
    public final LyricViewHolder ref;
    public final byte kind;

    public RefreshTrigger(LyricViewHolder ref, byte kind) {
        this.ref = ref;
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        // Read on every call, so a target that is set or cleared later is respected.
        Object target = this.ref.value;
        if (target == null) {
            return ProfileOpCodes.typeTen;
        }
        if (this.kind == 0) {
            // Reload quietly: no "refreshed" status, the list stays while it reloads.
            return ((BinaryFunction) target).apply(Boolean.FALSE, Boolean.FALSE);
        }
        // Every kind other than 0, not only 1, ends up here.
        return ((ItemMapper) target).map(Boolean.TRUE);
    }

    @Override
    public final Object map(Object saveOutcome) {
        // The save outcome is ignored; every outcome triggers the same refresh.
        return compute();
    }
}

package unnamed;

public final class ClearPendingAction extends FunctionRef implements LazyValue
{
    public ClearPendingAction(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    /**
     * Runs the adapter's selection listener when one is set. A null listener does nothing.
     * The method always returns ProfileOpCodes.typeTen.
     */
    @Override
    public final Object compute() {
        final LyricsSourceAdapter lyricsSourceAdapter = (LyricsSourceAdapter)this.receiver;
        final ActionTask selectionChanged = lyricsSourceAdapter.selectionListener;
        if (selectionChanged != null) {
            selectionChanged.compute();
        }
        return ProfileOpCodes.typeTen;
    }
}

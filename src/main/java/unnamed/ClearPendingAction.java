package unnamed;

public final class ClearPendingAction extends g2 implements cl
{
    public ClearPendingAction(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    /**
     * Runs the adapter's selectionChanged callback when one is set. A null callback does nothing.
     * The method always returns cf.h.
     */
    @Override
    public final Object a() {
        final LyricsSourceAdapter lyricsSourceAdapter = (LyricsSourceAdapter)this.a;
        final ActionTask selectionChanged = lyricsSourceAdapter.selectionChanged;
        if (selectionChanged != null) {
            selectionChanged.a();
        }
        return cf.h;
    }
}

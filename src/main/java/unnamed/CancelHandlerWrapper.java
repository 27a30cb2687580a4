/*
 * Wraps one of two cancellation handlers chosen by a byte tag: kind 0 holds an ItemMapper that
 * receives the cause, and any other kind holds a Runnable that runs and ignores the cause.
 */
package unnamed;

public final class CancelHandlerWrapper implements ScreenState {
    public final byte kind;
    public final Object value;

    public CancelHandlerWrapper(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    /** Runs the handler when the wait is cancelled: kind 0 calls the mapper, others dispose. */
    public final void invoke(Throwable cause) {
        // The casts are unchecked, so a value that does not match its kind throws
        // ClassCastException.
        if (this.kind == 0) {
            ((ItemMapper) this.value).map(cause);
        } else {
            ((Runnable) this.value).run();
        }
    }

    @Override
    public final String toString() {
        int kind = this.kind;
        Object value = this.value;
        switch (kind) {
            case 0:
                // The label shows the mapper's simple class name and this wrapper's hex address
                // from UiHelper.hexAddress.
                return "CancelHandler.UserSupplied[" + ((ItemMapper) value).getClass().getSimpleName() + "@" + UiHelper.hexAddress(this) + "]";
            default:
                return "DisposeOnCancel[" + value + "]";
        }
    }
}

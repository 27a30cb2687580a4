/*
 * Holds the failure cause and a handled flag kept as an int. The flag changes only through an
 * atomic compare-and-swap via Unsafe, at a field offset found once when the class loads.
 */
package unnamed;

/**
 * The final state of a job or continuation that failed or was cancelled, with its cause.
 * handled records that the cause was reported (to a parent or a handler) so it is not reported
 * twice.
 */
public class CompletedFailure {
    public static final long FIELD_OFFSET;
    public final Throwable cause;
    private volatile int _handled$volatile;

    static {
        try {
            // The lookup uses the field name as a string, so renaming the field makes class
            // initialization fail with ExceptionInInitializerError.
            FIELD_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(CompletedFailure.class.getDeclaredField("_handled$volatile"));
        } catch (Throwable thrown) {
            throw new ExceptionInInitializerError(thrown);
        }
    }

    public CompletedFailure(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled$volatile = handled ? 1 : 0;
    }

    public final boolean isHandled() {
        return _handled$volatile != 0;
    }

    /** True only for the call that marks it handled first. */
    public final boolean makeHandled() {
        // Swaps 0 to 1; for an entry built with handled true, this never succeeds.
        return UnsafeAccess.unsafe.compareAndSwapInt(this, FIELD_OFFSET, 0, 1);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '[' + cause + ']';
    }
}

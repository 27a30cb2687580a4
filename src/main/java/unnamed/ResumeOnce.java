/*
 * Hands a result to a wrapped continuation at most once, coordinating through an int decision
 * field changed with Unsafe compare-and-swap. The static initializer finds that field's offset and
 * rethrows any lookup failure unchecked.
 */
package unnamed;

import sun.misc.Unsafe;

public final class ResumeOnce extends ResumableBase {
    private volatile int _decision$volatile;
    public static final long decisionOffset;

    @Override
    public final void resume(Object descriptor) {
        this.tryResume(descriptor);
    }

    @Override
    public final void tryResume(Object descriptor) {
        Unsafe unsafe;
        long offset;
        do {
            unsafe = UnsafeAccess.unsafe;
            offset = decisionOffset;
            int decision = unsafe.getIntVolatile(this, offset);
            if (decision != 0) {
                if (decision == 1) {
                    AppUtils.dispatchResume(FloatingLyricsUtils.intercepted(this.delegate), UiHelper.toResult(descriptor));
                    return;
                }
                ErrorLog.throwIllegalState("Already resumed");
                return;
            }
        } while(!unsafe.compareAndSwapInt(this, offset, 0, 2));
    }

    public ResumeOnce(CoroutineContext context, Completion delegate) {
        super(context, delegate);
    }

    static {
        try {
            decisionOffset = UnsafeAccess.unsafe.objectFieldOffset(ResumeOnce.class.getDeclaredField("_decision$volatile"));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast to the type variable is erased, so a checked Throwable escapes without being
     * declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

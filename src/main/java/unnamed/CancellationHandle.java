/*
 * Cancel action that forwards a lyrics request id to the native cancellation entry point. compute
 * runs the cancel and returns ProfileOpCodes.typeTen, so the handle fits where a LazyValue is
 * expected.
 */
package unnamed;

import com.fensavio.airlyrics.lyrics.providers.LyricsNativeCancellation;

/**
 * Cancel callback that AppUtils.awaitLookup registers on a LyricsLookup while a native request
 * runs. LyricsLookup.cancel runs it through compute, so cancelling the lookup also asks the native
 * core to abort the request with the same id.
 */
public final class CancellationHandle implements LazyValue {
    public final long requestId;

    public CancellationHandle(long requestId) {
        this.requestId = requestId;
    }

    public final void cancel() {
        // Cancels by id only, so a repeat call, or a call after the request ended, sends the same
        // id again.
        LyricsNativeCancellation.INSTANCE.cancelLookup(this.requestId);
    }

    @Override
    public final Object compute() {
        cancel();
        return ProfileOpCodes.typeTen;
    }
}

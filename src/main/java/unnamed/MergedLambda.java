/*
 * Supplies the current time to the lyric renderer as a lazily computed value.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Kind 8 is the lyric renderer's clock: milliseconds since boot, the same time base that media
 * snapshots extrapolate their positions with. No other kind is built.
 */
public final class MergedLambda implements LazyValue {
    public final byte kind;

    public MergedLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        // elapsedRealtime keeps counting through deep sleep and does not jump when the wall clock
        // is changed.
        return SystemClock.elapsedRealtime();
    }
}

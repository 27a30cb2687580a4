/*
 * Produces a value on demand through compute, and the constructor used decides the branch. The
 * service constructor sets kind to -1, so each call makes a new TaskScheduler. Kind 14 makes a new
 * Handler on the main looper. Every other kind returns the shared ProfileOpCodes.typeTen with no
 * side effect.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.fensavio.airlyrics.floating.FloatingLyricsService;

/**
 * Small value producers chosen by kind. Kinds 4, 5, 6, 10 and 11 are the first click actions of
 * buttons whose real click listener is set right after they are built, so they do nothing; 14
 * makes the main-thread Handler; built with the service it makes the service's task scheduler.
 * value is a plain slot for holders that only carry an object.
 */
public final class ValueHolder implements LazyValue {
    public final byte kind;
    public final FloatingLyricsService service;
    public Object value;

    public ValueHolder(byte kind) {
        this.kind = kind;
        this.service = null;
    }

    public ValueHolder(FloatingLyricsService service) {
        // -1 marks the service constructor, and compute checks it first.
        this.kind = -1;
        this.service = service;
    }

    @Override
    public final Object compute() {
        switch (this.kind) {
            case -1:
                // Each call builds a new scheduler, so a caller that needs one shared scheduler
                // must keep the first result.
                return new TaskScheduler();
            case 14:
                return new Handler(Looper.getMainLooper());
            default:
                return ProfileOpCodes.typeTen;
        }
    }
}

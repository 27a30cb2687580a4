/*
 * Reports whether Android system tracing is currently on, straight from Trace.isEnabled.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceCompat {
    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }
}

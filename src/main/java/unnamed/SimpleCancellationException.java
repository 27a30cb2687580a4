/*
 * A cancellation exception carrying only a message, with no cause or job.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class SimpleCancellationException extends CancellationException {
    public SimpleCancellationException(String str) {
        super(str);
    }
}

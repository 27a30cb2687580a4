/*
 * The no-argument constructor uses the shared immutable empty list, so callers must not add to
 * errorLines.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A word-by-word import file was not usable; errorLines are the 1-based numbers of the bad lines,
 * empty when no single line is to blame.
 */
public final class FormatRejected {
    public final List errorLines;

    public FormatRejected() {
        this(Collections.EMPTY_LIST);
    }

    public FormatRejected(List errorLines) {
        this.errorLines = errorLines;
    }
}

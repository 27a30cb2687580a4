/*
 * Value type that holds parsed lines and their timing mode, with equality, hash and text built
 * from both.
 */
package unnamed;

import java.util.ArrayList;

public final class ParsedTtmlDocument {
    public final ArrayList lines;
    public final TimingMode timingMode;

    public ParsedTtmlDocument(ArrayList lines, TimingMode timingMode) {
        // A null timing mode throws a NullPointerException here.
        timingMode.getClass();
        this.lines = lines;
        this.timingMode = timingMode;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof ParsedTtmlDocument) {
                ParsedTtmlDocument parsedTtmlDocument = (ParsedTtmlDocument) object;
                // Lines are compared element by element through ArrayList.equals, and the timing
                // mode is compared by identity.
                if (lines.equals(parsedTtmlDocument.lines) && timingMode == parsedTtmlDocument.timingMode) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Matches equals: lists with equal elements and the same mode give equal hashes.
        return timingMode.hashCode() + (lines.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ParsedTtmlDocument(lines=" + lines + ", timingMode=" + timingMode + ")";
    }
}

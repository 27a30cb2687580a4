/*
 * Holds a name and a kind byte. equals is not overridden, so two sentinels with the same name are
 * still different values.
 */
package unnamed;

/**
 * A unique marker value compared by identity (kind 1: a named symbol). toString shows the name
 * in angle brackets, e.g. "<UNDEFINED>".
 */
public final class ClosedSentinel {
    public final String symbol;
    public final byte kind;

    public ClosedSentinel(String symbol, byte kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + symbol + '>';
    }
}

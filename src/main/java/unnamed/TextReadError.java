/*
 * Only these two instances exist, since the constructor is private, so comparing by reference
 * tells them apart; toString returns TOO_LARGE or READ_FAILED.
 */
package unnamed;

/**
 * Failed reads of a picked document (ProfileOpCodes.readTextFile): larger than the import limit,
 * or not readable at all. A successful read is a SuccessResult2.
 */
public final class TextReadError extends Coroutines {
    public static final TextReadError TOO_LARGE = new TextReadError("TOO_LARGE");
    public static final TextReadError READ_FAILED = new TextReadError("READ_FAILED");

    public final String name;

    private TextReadError(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}

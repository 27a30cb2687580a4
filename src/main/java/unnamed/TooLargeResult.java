/*
 * A stateless failure marker; its single INSTANCE lets callers test for it by identity.
 */
package unnamed;

/** Font import failure, reported to the user by ImportFontJob. */
public final class TooLargeResult implements DisplayNameResult {
    public static final TooLargeResult INSTANCE = new TooLargeResult();

    private TooLargeResult() {
    }
}

/*
 * A stateless singleton; the private constructor keeps INSTANCE the only value, so callers can
 * test for it by identity.
 */
package unnamed;

/** Font import failure, reported to the user by ImportFontJob. */
public final class CopyFailedResult implements DisplayNameResult {
    public static final CopyFailedResult INSTANCE = new CopyFailedResult();

    private CopyFailedResult() {
    }
}

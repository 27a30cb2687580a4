/*
 * A singleton marker of the DisplayNameResult type; the private constructor keeps INSTANCE the
 * only instance.
 */
package unnamed;

/** Font import failure, reported to the user by ImportFontJob. */
public final class NotAFontResult implements DisplayNameResult {
    public static final NotAFontResult INSTANCE = new NotAFontResult();

    private NotAFontResult() {
    }
}

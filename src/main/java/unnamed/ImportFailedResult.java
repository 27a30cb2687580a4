/*
 * A stateless singleton; identity comparison with INSTANCE identifies this result.
 */
package unnamed;

/** Font import failure, reported to the user by ImportFontJob. */
public final class ImportFailedResult implements DisplayNameResult {
    public static final ImportFailedResult INSTANCE = new ImportFailedResult();

    private ImportFailedResult() {
    }
}

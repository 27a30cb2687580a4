/*
 * A stateless singleton; the private constructor keeps INSTANCE the only value, so identity
 * comparison works.
 */
package unnamed;

/** Check of a picked lyrics document (FontImportTask kind 0): The picked document may be imported as lyrics. */
public final class ImportAccepted {
    public static final ImportAccepted INSTANCE = new ImportAccepted();

    private ImportAccepted() {
    }
}

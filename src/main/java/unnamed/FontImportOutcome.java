package unnamed;

/**
 * Outcome of copying a picked font file (FontImportTask kind 1): a CustomFont on success, or one
 * of the four failure singletons below, which callers compare with equals (identity).
 */
public class FontImportOutcome {
    /** The copy is empty or is not a readable font. */
    public static final FontImportOutcome COPY_FAILED = new FontImportOutcome();
    /** The name ends in neither .ttf nor .otf. */
    public static final FontImportOutcome NOT_A_FONT = new FontImportOutcome();
    /** Larger than 20 MiB, by the reported size or while copying. */
    public static final FontImportOutcome TOO_LARGE = new FontImportOutcome();
    /** The file could not be opened, copied or moved into place. */
    public static final FontImportOutcome IMPORT_FAILED = new FontImportOutcome();
}

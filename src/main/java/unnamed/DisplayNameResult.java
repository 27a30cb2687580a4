package unnamed;

/**
 * Result of a font import as FontImportTask kind 1 returns it: SuccessResult with the font's
 * display name, or one of NotAFontResult, TooLargeResult, CopyFailedResult, ImportFailedResult.
 */
public interface DisplayNameResult {
}

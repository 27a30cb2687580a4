/*
 * Marker result with no data; the private constructor makes INSTANCE its only value.
 */
package unnamed;

/** Check of a picked lyrics document (FontImportTask kind 0): The picked document is larger than the 30 MiB a lyrics file may have. */
public final class SizeLimitExceeded {
    public static final SizeLimitExceeded INSTANCE = new SizeLimitExceeded();

    private SizeLimitExceeded() {
    }
}

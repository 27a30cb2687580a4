/*
 * A stateless marker result whose private constructor leaves INSTANCE as its only value, so one
 * shared object stands for every rejected document.
 */
package unnamed;

/** Check of a picked lyrics document (FontImportTask kind 0): Neither the name nor the MIME type of the picked document is a lyrics format. */
public final class UnsupportedFormat {
    public static final UnsupportedFormat INSTANCE = new UnsupportedFormat();

    private UnsupportedFormat() {
    }
}

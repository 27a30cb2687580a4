/*
 * Callback contract with a dismiss action and an integer progress report.
 */
package unnamed;

public interface Dismissible {
    void dismiss();

    void onProgress(final int value);
}

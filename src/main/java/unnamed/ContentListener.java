/*
 * A callback interface; implementers get each event as plain int and float values.
 */
package unnamed;

/**
 * Told about a paged view: the selected index, the number of pages, and scrolling between pages.
 */
public interface ContentListener {
    void onIndexChanged(int index);

    void onCountChanged(int count);

    void onProgress(int index, float progress);
}

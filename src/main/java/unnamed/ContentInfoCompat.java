/*
 * A thin wrapper over a ContentInfoListener that reads the platform object; toString delegates to
 * that listener.
 */
package unnamed;

/**
 * Content being inserted into a view (a paste, drop or keyboard insertion).
 */
public final class ContentInfoCompat {
    public final ContentInfoListener compat;

    public ContentInfoCompat(ContentInfoListener compat) {
        this.compat = compat;
    }

    @Override
    public String toString() {
        return this.compat.toString();
    }
}

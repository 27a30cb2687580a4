/*
 * Holds one LyricViewHolder that is given at construction and never replaced.
 */
package unnamed;

/**
 * A content holder made on first use.
 */
public final class ContentWrapper {
    public final LyricViewHolder holder;

    public ContentWrapper(LyricViewHolder holder) {
        this.holder = holder;
    }
}

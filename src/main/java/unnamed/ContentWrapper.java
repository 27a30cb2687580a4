package unnamed;

/**
 * A content holder made on first use.
 */
public final class ContentWrapper {
    public final ContentHolder holder;

    public ContentWrapper(ContentHolder holder) {
        this.holder = holder;
    }
}

/*
 * compute reads the body from bodyRef at call time, clears it, has contentBlock fill it again, and
 * returns the unit value.
 */
package unnamed;

import android.widget.LinearLayout;

/**
 * Fills a floating panel's body again (kind 6, the only kind built): the panel keeps it in its
 * FocusBubbleHandle and runs it when a setting shown in the panel changed, so the rows show the
 * new values.
 */
public final class ContentRebuilder implements LazyValue {
    public final byte kind;
    public final LyricViewHolder bodyRef;
    public final ContentBlock contentBlock;

    public ContentRebuilder(LyricViewHolder bodyRef, ContentBlock contentBlock, byte kind) {
        this.kind = kind;
        this.bodyRef = bodyRef;
        this.contentBlock = contentBlock;
    }

    @Override
    public final Object compute() {
        LinearLayout body = (LinearLayout) this.bodyRef.value;
        // While bodyRef holds no layout, either not yet or no longer, the rebuild is skipped
        // instead of failing.
        if (body != null) {
            body.removeAllViews();
            this.contentBlock.renderInto(body);
        }
        return ProfileOpCodes.typeTen;
    }
}

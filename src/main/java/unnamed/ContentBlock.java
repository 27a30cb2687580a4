/*
 * Wraps an ItemMapper; renderInto passes the body to it and drops its result. It adds views
 * without clearing, so a caller that refills the body must remove the old views first, as
 * ContentRebuilder does.
 */
package unnamed;

import android.widget.LinearLayout;

/**
 * The body of a floating panel: content fills a body layout, first when the panel is built and
 * again whenever the panel asks for a rebuild. Kind 4 is the panel body, the only kind built.
 */
public final class ContentBlock {
    public final byte kind;
    public final ItemMapper content;

    public ContentBlock(ItemMapper content, byte kind) {
        this.kind = kind;
        this.content = content;
    }

    public final void renderInto(LinearLayout body) {
        this.content.map(body);
    }
}

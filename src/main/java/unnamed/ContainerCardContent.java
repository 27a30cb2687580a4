/*
 * map casts its argument to LinearLayout, appends the one stored view and returns the unit value.
 * A view can have only one parent, so content cannot be added to two cards.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Card content that is one ready-made view (the saved lyrics list).
 */
public final class ContainerCardContent implements ItemMapper {
    public final View content;
    public final byte kind;

    public ContainerCardContent(View content, byte kind) {
        this.content = content;
        this.kind = kind;
    }

    @Override
    public final Object map(Object card) {
        ((LinearLayout) card).addView(this.content);
        return ProfileOpCodes.typeTen;
    }
}

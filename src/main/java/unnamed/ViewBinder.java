/*
 * Fills the card LinearLayout passed to map, and the constructor used decides what goes in it. The
 * List constructor stores the required and optional permission lists. The view constructor stores
 * a sources list and a status line. map tells the two apart by checking whether first is a List,
 * adds the views to the card and returns ProfileOpCodes.typeTen.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Card contents of the settings pages: the permissions card (required entries, then optional
 * ones) or the lyrics sources card (status line over the sources list).
 */
public final class ViewBinder implements ItemMapper {
    public final SettingsUi ui;
    public final SettingsUi context;
    public final Object first;
    public final Object second;

    public ViewBinder(SettingsUi ui, SettingsUi context, List required, List optional) {
        this.ui = ui;
        this.context = context;
        this.first = required;
        this.second = optional;
    }

    public ViewBinder(SettingsUi ui, SettingsUi context, LinearLayout list, TextView status) {
        this.ui = ui;
        this.context = context;
        this.first = list;
        this.second = status;
    }

    @Override
    public final Object map(Object obj) {
        LinearLayout card = (LinearLayout) obj;
        SettingsUi context = this.context;
        if (this.first instanceof List) {
            UiHelper.addPermissionEntries(card, context, (List) this.first);
            // A divider of 8 separates the required entries from the optional ones added after it,
            // and each list keeps its own order.
            card.addView(LyricsUiHelpers.createDivider(context, 8));
            UiHelper.addPermissionEntries(card, context, (List) this.second);
            return ProfileOpCodes.typeTen;
        }
        TextView status = (TextView) this.second;
        // Only the bottom padding is set, 6 dp converted to pixels, which leaves a gap between the
        // status line and the list; the other sides are set to 0.
        status.setPadding(0, 0, 0, context.dpToPx(6));
        // The status line is added before the list, so it comes first in the card's child order.
        card.addView(status);
        card.addView((LinearLayout) this.first);
        return ProfileOpCodes.typeTen;
    }
}

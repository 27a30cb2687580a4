/*
 * Fills a card layout with a title line and one hint line for when no player is listed. The result
 * of map is always ProfileOpCodes.typeTen.
 */
package unnamed;

import android.widget.LinearLayout;

import com.fensavio.airlyrics.R;

/**
 * Body of the card shown in place of the player list while no media session is active. views
 * builds the rows and strings supplies the texts. The hint asks for notification access unless
 * connected says the list is only empty.
 */
public final class EmptyPlayersCard implements ItemMapper {
    public final SettingsUi views;
    public final SettingsUi strings;
    public final boolean connected;

    public EmptyPlayersCard(SettingsUi views, SettingsUi strings, boolean connected) {
        this.views = views;
        this.strings = strings;
        this.connected = connected;
    }

    @Override
    public final Object map(Object obj) {
        // map expects the card LinearLayout; any other argument throws a ClassCastException.
        LinearLayout card = (LinearLayout) obj;
        SettingsUi strings = this.strings;
        card.addView(LyricsUiHelpers.createTitleText(this.views, strings.getString(R.string.ui_no_media_detected_yet)));
        card.addView(LyricsUiHelpers.createSubtitleText(this.views,
                strings.getString(this.connected ? R.string.ui_media_streams_empty_hint : R.string.ui_enable_notif_access_hint)));
        return ProfileOpCodes.typeTen;
    }
}

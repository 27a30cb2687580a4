/*
 * Fills a LinearLayout with status views for a MediaController in one of two layouts, chosen by
 * which constructor was used. The first constructor (mode 0) builds a media source card: a
 * connection row, the app name, title and artist, a playback chip, and touch and click handlers.
 * The second (mode 1) builds a current-media section, which also handles a null controller by
 * showing hint texts. Both layouts read title and artist from the controller's metadata with the
 * same fallbacks and turn the playback state into a label. map adds its views to the given layout
 * and returns ProfileOpCodes.typeTen.
 */
package unnamed;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.view.View;
import android.widget.LinearLayout;

import com.fensavio.airlyrics.R;

public final class MediaStatusViewBuilder implements ItemMapper {
    /**
     * In mode 0 it supplies texts, colours and app labels while viewStrings builds the views; in
     * mode 1 the two swap roles.
     */
    public final SettingsUi strings;
    public final SettingsUi viewStrings;
    public final MediaController controller;
    /**
     * In mode 0 it picks Connected or Available and the mint or muted colour. In mode 1 it picks
     * which empty-state hint is shown when there is no controller.
     */
    public final boolean connected;
    /**
     * 0 from the first constructor and 1 from the second; map treats any value other than 0 as the
     * mode 1 layout.
     */
    public final byte mode;

    /**
     * The parameter order differs from the other constructor: the controller comes first, and
     * appStrings is stored as strings.
     */
    public MediaStatusViewBuilder(MediaController mediaController, SettingsUi appStrings, SettingsUi primaryStrings, boolean accessGranted) {
        this.mode = (byte) 0;
        this.controller = mediaController;
        this.strings = appStrings;
        this.viewStrings = primaryStrings;
        this.connected = accessGranted;
    }

    public MediaStatusViewBuilder(SettingsUi strings, SettingsUi viewStrings, MediaController controller, boolean connected) {
        super();
        this.mode = (byte) 1;
        this.strings = strings;
        this.viewStrings = viewStrings;
        this.controller = controller;
        this.connected = connected;
    }

    @Override
    public final Object map(Object obj) {
        byte b = this.mode;

        String stateLabel;
        MediaStatusViewBuilder builder = this;

        SettingsUi viewStrings = builder.viewStrings;

        SettingsUi strings = builder.strings;

        MediaController mediaController = builder.controller;

        boolean connected = builder.connected;

        switch (b) {
            default:
                // In this mode the second context supplies the texts and the first one builds the views.
                LinearLayout linearLayout = (LinearLayout) obj;
                // getClass() on the argument acts as a null check that throws before any view is
                // added.
                linearLayout.getClass();

                String string = viewStrings.getString(R.string.ui_current_media);

                string.getClass();
                View view = LyricsUiHelpers.createStatusRow(strings, string, UiHelper.getColorScheme(viewStrings).textMuted);

                linearLayout.addView(view);

                // With no controller, shows a no-media title and a hint chosen by connected. true
                // gives the empty-streams hint and false the enable-notification-access hint.
                if (mediaController == null) {
                    String string2 = viewStrings.getString(R.string.ui_no_media_detected_yet);

                    string2.getClass();
                    linearLayout.addView(LyricsUiHelpers.createTitleText(strings, string2));

                    String string3 = viewStrings.getString(connected ? R.string.ui_media_streams_empty_hint : R.string.ui_enable_notif_access_hint);

                    string3.getClass();
                    linearLayout.addView(LyricsUiHelpers.createSubtitleText(strings, string3));
                } else {

                    MediaMetadata mediaMetadata = mediaController.getMetadata();
                    // A missing title becomes an empty string, and a title that TextUtils2.isBlank
                    // accepts, such as one made only of spaces, is replaced by the unknown-song
                    // text.
                    String str2 = mediaMetadata != null ? mediaMetadata.getString("android.media.metadata.TITLE") : null;

                    String str3 = str2 == null ? "" : str2;

                    if (TextUtils2.isBlank(str3)) {
                        str3 = viewStrings.getString(R.string.ui_unknown_song);
                        str3.getClass();
                    }
                    MediaMetadata mediaMetadata2 = mediaController.getMetadata();
                    // The artist falls back from ARTIST to ALBUM_ARTIST to the unknown-artist
                    // text. Unlike the title, only null triggers a fallback, so an empty ARTIST
                    // string is shown as it is.
                    String artist = mediaMetadata2 != null ? mediaMetadata2.getString("android.media.metadata.ARTIST") : null;

                    if (artist == null) {
                        MediaMetadata mediaMetadata3 = mediaController.getMetadata();
                        artist = mediaMetadata3 != null ? mediaMetadata3.getString("android.media.metadata.ALBUM_ARTIST") : null;
                        if (artist == null) {
                            artist = viewStrings.getString(R.string.ui_unknown_artist);

                            artist.getClass();
                        }
                    }
                    String packageName = mediaController.getPackageName();

                    packageName.getClass();
                    // The subtitle below pairs the artist with the app label of the controller's
                    // package, joined by a middle dot, e.g. "Band · Player".
                    String applicationName = viewStrings.getAppLabel(packageName);
                    PlaybackState playbackState = mediaController.getPlaybackState();
                    // A missing PlaybackState reaches getPlaybackStateLabel as null rather than as
                    // a state code.
                    Integer playbackState2 = playbackState != null ? playbackState.getState() : null;
                    stateLabel = viewStrings.getPlaybackStateLabel(playbackState2);

                    linearLayout.addView(LyricsUiHelpers.createTitleText(strings, str3));

                    linearLayout.addView(LyricsUiHelpers.createSubtitleText(strings, artist + " · " + applicationName));

                    PlaybackState playbackState3 = mediaController.getPlaybackState();
                    // The chip is highlighted only while playing.
                    boolean z3 = playbackState3 != null && playbackState3.getState() == PlaybackState.STATE_PLAYING;

                    linearLayout.addView(LyricsUiHelpers.createChip(strings, stateLabel, z3));
                }
                return ProfileOpCodes.typeTen;
            // Mode 0 calls methods on the controller without a null check, so it needs a non-null
            // controller.
            case 0:
                LinearLayout forEach = (LinearLayout) obj;
                forEach.getClass();
                MediaMetadata mediaMetadata4 = mediaController.getMetadata();
                String str6 = mediaMetadata4 != null ? mediaMetadata4.getString("android.media.metadata.TITLE") : null;
                String title = str6 == null ? "" : str6;

                if (TextUtils2.isBlank(title)) {
                    title = strings.getString(R.string.ui_unknown_song);
                    title.getClass();
                }

                MediaMetadata mediaMetadata5 = mediaController.getMetadata();

                String artist3 = mediaMetadata5 != null ? mediaMetadata5.getString("android.media.metadata.ARTIST") : null;

                if (artist3 == null) {
                    MediaMetadata mediaMetadata6 = mediaController.getMetadata();
                    artist3 = mediaMetadata6 != null ? mediaMetadata6.getString("android.media.metadata.ALBUM_ARTIST") : null;

                    if (artist3 == null) {
                        artist3 = strings.getString(R.string.ui_unknown_artist);
                        artist3.getClass();
                    }
                }
                String packageName2 = mediaController.getPackageName();

                packageName2.getClass();
                String appLabel = strings.getAppLabel(packageName2);
                PlaybackState playbackState4 = mediaController.getPlaybackState();
                Integer state = playbackState4 != null ? playbackState4.getState() : null;
                stateLabel = strings.getPlaybackStateLabel(state);
                // connected selects both the label text and the colour of the status row.
                String connectionLabel = strings.getString(connected ? R.string.ui_connected : R.string.ui_available);

                connectionLabel.getClass();
                View view2 = LyricsUiHelpers.createStatusRow(viewStrings, connectionLabel, connected ? UiHelper.getColorScheme(strings).accentMint : UiHelper.getColorScheme(strings).textMuted);

                // Each card's status row is tagged "media_source_status:" plus the package name,
                // which tells the rows of different sources apart.
                view2.setTag("media_source_status:" + mediaController.getPackageName());
                forEach.addView(view2);
                forEach.addView(LyricsUiHelpers.createTitleText(viewStrings, appLabel));
                // This layout joins title and artist with a hyphen, whereas mode 1 shows the title
                // alone and pairs the artist with the app label.
                forEach.addView(LyricsUiHelpers.createSubtitleText(viewStrings, title + " - " + artist3));
                forEach.addView(LyricsUiHelpers.createChipView(viewStrings, stateLabel));
                // The whole card gets a touch listener built with 0.985f and a ClickHandler
                // holding strings, the controller and this layout, with byte 3.
                forEach.setOnTouchListener(new TouchScaleListener(0.985f));
                forEach.setOnClickListener(new ClickHandler(strings, mediaController, forEach, (byte) 3));
                return ProfileOpCodes.typeTen;
        }
    }
}

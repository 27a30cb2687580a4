/*
 * Maps an input item in one of two ways, chosen by a kind byte fixed at construction. Kind 0
 * treats the context as the floating lyrics service, arg1 as the current track and arg2 as lyrics
 * settings, then runs a lyrics fetch for that track with the item as lookup state and wraps the
 * result in a ResultHolder. Any other kind treats the item as a row layout and builds a settings
 * row in it: a title column on the left, the switch from arg1 on the right, and listeners linking
 * the two.
 */
package unnamed;

import android.view.Gravity;
import android.content.ContextWrapper;
import android.widget.LinearLayout;

import com.fensavio.airlyrics.R;
import com.fensavio.airlyrics.floating.FloatingLyricsService;

import java.util.LinkedHashMap;

public final class ClickActionFunction implements ItemMapper {
    /**
     * Selects the branch in map: 0 runs the fetch branch and every other value runs the
     * settings-row branch.
     */
    public final byte kind;
    public final ContextWrapper context;
    /**
     * What arg1 and arg2 hold depends on kind: the track and the settings for 0, the switch view
     * and the settings screen otherwise. map casts them without checks, so a mismatch throws
     * ClassCastException.
     */
    public final Object arg1;
    public final Object arg2;

    public ClickActionFunction(ContextWrapper contextWrapper, Object arg1, Object arg2, byte kind) {
        this.kind = kind;
        this.context = contextWrapper;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override // unnamed.ItemMapper
    public final Object map(Object item) {
        ContextWrapper context = this.context;
        Object settings = this.arg2;
        Object track = this.arg1;
        switch (this.kind) {
            case 0:
                FloatingLyricsService service = (FloatingLyricsService) context;
                CurrentTrack track2 = (CurrentTrack) track;
                LyricsSettings settings2 = (LyricsSettings) settings;
                LyricsLookup state = (LyricsLookup) item;
                // These getClass calls act as null checks, so a null item, service or track throws
                // NullPointerException before any fetch starts.
                state.getClass();
                service.getClass();
                track2.getClass();
                LinkedHashMap providers = LyricsFetcher.PROVIDERS;
                return new ResultHolder(LyricsFetcher.fetchLyrics(service, settings2, track2.title, track2.artist, track2.album, track2.duration, false, false, false, state));
            default:
                SettingsUi settingsUi = (SettingsUi) context;
                SwitchView switchView = (SwitchView) track;
                SettingsUi settingsUi2 = (SettingsUi) settings;
                LinearLayout radio = (LinearLayout) item;
                radio.getClass();
                radio.setOrientation(LinearLayout.HORIZONTAL);
                radio.setGravity(Gravity.CENTER_VERTICAL);
                radio.setClickable(true);
                radio.setFocusable(true);
                radio.setOnTouchListener(new TouchScaleListener(0.97f));
                LinearLayout linearLayout = new LinearLayout(settingsUi);
                linearLayout.setOrientation(1);
                // A width of 0 with weight 1 lets the title column take all the space the switch
                // leaves; -2 is wrap_content height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                // The 14 dp right margin keeps the title apart from the switch added after it.
                layoutParams.setMargins(0, 0, settingsUi2.dpToPx(14), 0);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.addView(LyricsUiHelpers.createTitleText(settingsUi, settingsUi2.getString(R.string.ui_status_popups_mute)));
                radio.addView(linearLayout);
                radio.addView(switchView);
                switchView.setOnCheckedChangeListener(new MuteCheckListener(settingsUi2, (byte) 1));
                // The row's click listener is built around the switch, so clicks anywhere on the
                // row go through the switch's adapter.
                radio.setOnClickListener(new ClickListenerAdapter(switchView, (byte) 7));
                return ProfileOpCodes.UNIT;
        }
    }
}

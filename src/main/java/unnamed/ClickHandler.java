/*
 * One click listener serves several buttons: kind picks the action, and the meaning of primary,
 * secondary and tertiary depends on kind. Kind 0 refreshes the recent-lyrics list, kind 1 toggles
 * the RGB panel, kind 2 opens a saved lyrics entry, kind 13 passes secondary to an ItemMapper, and
 * every other kind selects a media controller's package as the lyrics source.
 */
package unnamed;

import android.media.session.MediaController;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

public final class ClickHandler implements View.OnClickListener {
    public final byte kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public ClickHandler(final Object primary, final Object secondary, final Object tertiary, final byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * The arguments are stored in a different order from their parameter positions: primary gets
     * the refresh holder, secondary the populate holder and tertiary the icon. This matches what
     * case 0 reads.
     */
    public ClickHandler(final LyricViewHolder scheduleRefresh, final ImageView bounceIcon, final LyricViewHolder loadLocalLyrics) {
        this.kind = 0;
        this.primary = scheduleRefresh;
        this.secondary = loadLocalLyrics;
        this.tertiary = bounceIcon;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0:
                // The scheduled refresh runs first, then the icon spins one full turn in 420 ms,
                // then populateRecentLyrics is called with (true, true). The populate holder must
                // already be filled, or throwUninitialized is called.
                final LyricViewHolder scheduleRefresh = (LyricViewHolder) this.primary;
                final LyricViewHolder loadLocalLyrics = (LyricViewHolder) this.secondary;
                final ImageView bounceIcon = (ImageView) this.tertiary;
                LazyValue t = (LazyValue) scheduleRefresh.value;
                t.compute();
                bounceIcon.animate().rotationBy(360.0f).setDuration(420L).start();
                Object t2 = loadLocalLyrics.value;
                if (t2 == null) {
                    LyricsUiHelpers.throwUninitialized("populateRecentLyrics");
                    throw null; // unreachable
                }
                BinaryFunction populateRecentLyrics = (BinaryFunction) t2;
                Boolean isRefresh = Boolean.TRUE;
                populateRecentLyrics.apply(isRefresh, isRefresh);
                break;
            case 1:
                // Flips the shared flag, then shows or removes the panel (GONE, so it takes no
                // space) and swaps the label to match the new state.
                final FlagHolder toggleHolder = (FlagHolder) this.primary;
                final LinearLayout rootLayout = (LinearLayout) this.secondary;
                final TextView rgbToggle = (TextView) this.tertiary;
                boolean enabled = toggleHolder.enabled;
                toggleHolder.enabled = !enabled;
                rootLayout.setVisibility(toggleHolder.enabled ? View.VISIBLE : View.GONE);
                rgbToggle.setText(toggleHolder.enabled ? R.string.ui_hide_rgb : R.string.ui_rgb_tune);
                LyricsUiHelpers.animateBounce(rgbToggle);
                break;
            case 2:
                final SettingsUi activity = (SettingsUi) this.primary;
                final SavedLyricsEntry savedEntry = (SavedLyricsEntry) this.secondary;
                final ItemMapper mapper = (ItemMapper) this.tertiary;
                // Both branches submit the same request shape; only the mode and the boolean
                // differ. Entries with word timing open word-by-word, and all others open as plain
                // lyrics.
                LyricsItem entryItem = AppUtils.toLyricsEntry(savedEntry);
                if (savedEntry.hasWordTiming) {
                    new ObjectHolder((byte) 18).submitRequest(
                            activity,
                            new LyricsLoader2(activity, entryItem, LyricsMode.WORD_BY_WORD, (byte) 1),
                            new LyricsScreenBuilder(activity, true, savedEntry, LyricsMode.WORD_BY_WORD, mapper)
                    );
                } else {
                    new ObjectHolder((byte) 18).submitRequest(
                            activity,
                            new LyricsLoader2(activity, entryItem, LyricsMode.PLAIN, (byte) 1),
                            new LyricsScreenBuilder(activity, false, savedEntry, LyricsMode.PLAIN, mapper)
                    );
                }
                break;
            case 13:
                // A row of the language dialog hands its mode to the dialog's choice function.
                ((ItemMapper) this.primary).map(this.secondary);
                break;
            default:
                final SettingsUi activity2 = (SettingsUi) this.primary;
                final MediaController mediaController = (MediaController) this.secondary;
                final LinearLayout lyricsContainer = (LinearLayout) this.tertiary;
                // The package name is checked for null through getClass() before it and the
                // container are passed to the state holder's selectMediaSource action.
                final MediaSourceAction mediaSourceAction = activity2.getStateHolder().selectMediaSource;

                String packageName = mediaController.getPackageName();
                packageName.getClass();
                mediaSourceAction.apply(packageName, lyricsContainer);
                break;
        }
    }
}

/*
 * Builds the import UI for the controller's activity. createChoiceRow makes one dialog row: a card
 * with a title, an optional subtitle, and a click action that applies only when the row is
 * enabled. applyOverwrite opens a confirm dialog for a PendingLyricsOverwrite and binds both
 * answers to that same pending object. Both methods take strings and colours from the controller's
 * language context and the current colour scheme, so rows built at different times match the
 * active theme.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

/**
 * The lyrics import part of the main screen: the rows of the "choose import type" dialog and the
 * prompt that asks before an import overwrites saved lyrics.
 */
public final class ServiceHolder {
    public final FloatingControlController controller;

    public ServiceHolder(FloatingControlController controller) {
        this.controller = controller;
    }

    /**
     * One choice of the import dialog. A non-null subtitle is shown under the title: for a
     * disabled row it says why it is blocked. The primary row has an accent outline.
     */
    public final View createChoiceRow(String title, String subtitle, boolean primary, boolean enabled, LazyValue action) {
        SettingsUi ui = this.controller.getLanguageContext();
        LinearLayout row = new LinearLayout(ui);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(ui.dpToPx(16), ui.dpToPx(12), ui.dpToPx(16), ui.dpToPx(12));
        // The row spans the parent's width (-1) and is only as tall as its content (-2).
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        // An 8 dp bottom margin spaces out rows stacked in the same dialog.
        params.setMargins(0, 0, 0, ui.dpToPx(8));
        row.setLayoutParams(params);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ui.dpToPx(18));
        background.setColor(UiHelper.getColorScheme(ui).cardBackground);
        // The primary row gets the accent stroke, and every other row the plain outline colour,
        // both 1 dp wide.
        background.setStroke(ui.dpToPx(1), primary ? UiHelper.getColorScheme(ui).accent : UiHelper.getColorScheme(ui).outline);
        row.setBackground(background);
        TextView titleView = new TextView(ui);
        titleView.setText(title);
        titleView.setTextSize(15.0F);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(UiHelper.getColorScheme(ui).textPrimary);
        row.addView(titleView);
        if (subtitle != null) {
            TextView subtitleView = new TextView(ui);
            subtitleView.setText(subtitle);
            subtitleView.setTextSize(12.0F);
            subtitleView.setTextColor(UiHelper.getColorScheme(ui).textSecondary);
            subtitleView.setPadding(0, ui.dpToPx(4), 0, 0);
            row.addView(subtitleView);
        }
        // A blocked choice stays visible, dimmed, and does nothing when tapped.
        row.setEnabled(enabled);
        if (enabled) {
            row.setClickable(true);
            row.setFocusable(true);
            // A press shrinks the row to 97% as touch feedback; only enabled rows get it.
            row.setOnTouchListener(new TouchScaleListener(0.97F));
            // The tap runs action through ClickListenerAdapter kind 2.
            row.setOnClickListener(new ClickListenerAdapter(action, (byte) 2));
        } else {
            // A disabled row gets neither a click nor a touch listener; it is only dimmed to 45%
            // opacity.
            row.setAlpha(0.45F);
        }
        return row;
    }

    /**
     * Asks whether the import waiting in pending may replace the saved lyrics of its song. Both
     * answers clear the pending overwrite; only the confirmation starts the import again.
     */
    public final void applyOverwrite(PendingLyricsOverwrite pending) {
        FloatingControlController controller = this.controller;
        // The prompt is skipped when the activity is finishing or destroyed, because a dialog
        // cannot be attached to a window that is going away.
        if (controller.activity.isDestroyed() || controller.activity.isFinishing()) {
            return;
        }
        SettingsUi ui = controller.getLanguageContext();
        SongIdentity song = pending.target;
        // "Song - Artist", or the title alone when the artist is blank.
        String songText = TextUtils2.isBlank(song.artist) ? song.title : song.title + " - " + song.artist;
        // Both answers are ImportLyricsAction instances tied to the same pending overwrite, told
        // apart by kind 0 and 1.
        UiHelper.showConfirmDialog(ui, ui.getString(R.string.ui_overwrite_lyrics_title),
                ui.getString(R.string.ui_overwrite_lyrics_message, songText), ui.getString(R.string.ui_overwrite),
                new ImportLyricsAction(this, pending, (byte) 0), new ImportLyricsAction(this, pending, (byte) 1), 0);
    }
}

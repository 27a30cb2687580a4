/*
 * Builds and refreshes the recent local lyrics section of the settings screen through one
 * ItemMapper whose kind byte picks the job. Kind 1 takes a parent LinearLayout, builds a header
 * row with title, info button, status text and reload button plus a hidden hint, appends the
 * shared container, and stores a TaskRunner in state.value. Every other kind takes a SaveOutcome,
 * runs state.value as a LazyValue, calls state2.value as a BinaryFunction with false and false,
 * and shows an applied status after a save. The two holders carry values between calls, so
 * state.value must already hold a LazyValue when a refresh kind runs.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

public final class RecentLyricsSection implements ItemMapper {
    /**
     * 0 and any value other than 1 run the same refresh path; 1 builds the views.
     */
    public final byte kind;
    public final LinearLayout container;
    public final SettingsUi context;
    public final SettingsUi resources;
    /**
     * Holder shared with the reload button's ClickHandler; kind 1 writes its value.
     */
    public final LyricViewHolder state;
    /**
     * Holds the refresh callback; if it is unset when a refresh kind runs, map fails through
     * throwUninitialized.
     */
    public final LyricViewHolder state2;
    public final TextView statusView;

    /**
     * Takes the kind as its last argument; the other constructor fixes it to 1.
     */
    public RecentLyricsSection(LyricViewHolder lyricViewHolder, LyricViewHolder lyricViewHolder2, SettingsUi settingsUi, LinearLayout linearLayout, TextView textView, SettingsUi settingsUi2, byte b) {
        this.kind = b;
        this.state = lyricViewHolder;
        this.state2 = lyricViewHolder2;
        this.context = settingsUi;
        this.container = linearLayout;
        this.statusView = textView;
        this.resources = settingsUi2;
    }

    public RecentLyricsSection(SettingsUi settingsUi, SettingsUi settingsUi2, LyricViewHolder lyricViewHolder, LyricViewHolder lyricViewHolder2, LinearLayout linearLayout, TextView textView) {
        this.kind = 1;
        this.context = settingsUi;
        this.state = lyricViewHolder;
        this.container = linearLayout;
        this.resources = settingsUi2;
        this.statusView = textView;
        this.state2 = lyricViewHolder2;
    }

    @Override // unnamed.ItemMapper
    public final Object map(Object applyScope) {
        byte b = this.kind;
        switch (b) {
            case 0: {
                SaveOutcome result = (SaveOutcome) applyScope;
                SaveOutcome saveOutcome = SaveOutcome.SAVED;

                LazyValue renderAssets = (LazyValue) this.state.value;
                // Runs before the null check on state2, so it takes effect even when the refresh
                // then fails.
                renderAssets.compute();
                Object obj = this.state2.value;
                if (obj == null) {
                    LyricsUiHelpers.throwUninitialized("populateRecentLyrics");
                    throw null;
                }
                ((BinaryFunction) obj).apply(Boolean.FALSE, Boolean.FALSE);
                // Only SAVED shows the applied text; other outcomes still refresh but post no
                // status.
                if (result == saveOutcome) {
                    String string = this.resources.getString(R.string.ui_applied);
                    Coroutines.showStatus(this.context, this.container, this.statusView, string);
                }
                return ProfileOpCodes.typeTen;
            }
            case 1: {
                ViewGroup parent = (LinearLayout) applyScope;
                SettingsUi settingsUi = this.context;
                TextView textView = new TextView(settingsUi);
                textView.setText(R.string.ui_tap_to_preview_or_edit);
                textView.setTextSize(12.0f);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                // Colors come from UiHelper.getColorScheme, which is called again for each use.
                textView.setTextColor(UiHelper.getColorScheme(this.resources).textColor);
                // The hint starts fully transparent and gone; the info button's click listener
                // receives it.
                textView.setAlpha(0.0f);
                textView.setVisibility(View.GONE);
                // A 4 dp gap above the hint, converted to pixels for this screen.
                textView.setPadding(0, this.resources.dpToPx(4), 0, 0);
                // Replaces whatever state.value held, so running kind 1 again swaps in a runner
                // for the new hint view.
                state.value = new TaskRunner(textView, (byte) 2);
                ViewGroup wrappedContent = CommonUtils.createLinearLayout(settingsUi, 1);
                LinearLayout linearLayout = new LinearLayout(settingsUi);
                // Orientation 0 is horizontal and gravity 16 centers children vertically.
                linearLayout.setOrientation(0);
                linearLayout.setGravity(16);
                LinearLayout linearLayout2 = new LinearLayout(settingsUi);
                linearLayout2.setOrientation(0);
                linearLayout2.setGravity(16);
                // Zero width with weight 1 gives this group the row's spare width, which pushes
                // the status and reload views to the end.
                linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                String string2 = this.resources.getString(R.string.ui_recent_local_lyrics);
                TextView titleText = LyricsUiHelpers.createTitleText(settingsUi, string2);
                titleText.setMaxLines(1);
                titleText.setEllipsize(TextUtils.TruncateAt.END);
                // The same weighting inside the group, so a long title ellipsizes before the 32 dp
                // info button is squeezed.
                titleText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                linearLayout2.addView(titleText);
                View infoText = AppUtils.createIconView(this.resources, R.drawable.ic_air_info, UiHelper.getColorScheme(this.resources).textColor, this.resources.getString(R.string.ui_recent_local_lyrics));
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Shape 1 is an oval, drawn as a 32 dp circle with a 1 dp stroke behind the info
                // icon.
                gradientDrawable.setShape(1);
                gradientDrawable.setColor(UiHelper.getColorScheme(this.resources).backgroundColor);
                gradientDrawable.setStroke(this.resources.dpToPx(1), UiHelper.getColorScheme(this.resources).strokeColor);
                infoText.setBackground(gradientDrawable);
                ViewGroup.MarginLayoutParams infoParams = new LinearLayout.LayoutParams(this.resources.dpToPx(32), this.resources.dpToPx(32));
                infoParams.setMargins(this.resources.dpToPx(8), 0, this.resources.dpToPx(8), 0);
                infoText.setLayoutParams(infoParams);
                infoText.setOnTouchListener(new TouchScaleListener(0.94f));
                infoText.setOnClickListener(new ClickListenerAdapter(textView, (byte) 1));
                linearLayout2.addView(infoText);
                linearLayout.addView(linearLayout2);
                ViewGroup.MarginLayoutParams statusParams = new LinearLayout.LayoutParams(-2, -2);
                statusParams.setMargins(0, 0, this.resources.dpToPx(6), 0);
                // statusView and container are views passed in, so each can join a parent only
                // once; mapping kind 1 twice with the same ones makes addView throw
                // IllegalStateException.
                linearLayout.addView(this.statusView, statusParams);

                ImageView reloadIcon = AppUtils.createIconView(this.resources, R.drawable.ic_air_refresh, UiHelper.getColorScheme(this.resources).iconColor, this.resources.getString(R.string.ui_refresh_media_status));
                reloadIcon.setLayoutParams(new LinearLayout.LayoutParams(this.resources.dpToPx(48), this.resources.dpToPx(48)));
                reloadIcon.setOnTouchListener(new TouchScaleListener(0.94f));
                // The reload handler gets the same two holders the refresh kinds read.
                reloadIcon.setOnClickListener(new ClickHandler(this.state, reloadIcon, this.state2));
                linearLayout.addView(reloadIcon);
                // Header row first, then the hint after it, inside the wrapper.
                wrappedContent.addView(linearLayout);
                wrappedContent.addView(textView);
                parent.addView(wrappedContent);
                // The shared container follows the header group in the parent, in that order.
                parent.addView(this.container);
                return ProfileOpCodes.typeTen;
            }
            // Identical to kind 0, so every kind but 1 behaves the same.
            default: {
                SaveOutcome result = (SaveOutcome) applyScope;
                SaveOutcome saveOutcome = SaveOutcome.SAVED;

                LazyValue renderAssets = (LazyValue) this.state.value;
                renderAssets.compute();
                Object obj = this.state2.value;
                if (obj == null) {
                    LyricsUiHelpers.throwUninitialized("populateRecentLyrics");
                    throw null;
                }
                ((BinaryFunction) obj).apply(Boolean.FALSE, Boolean.FALSE);
                if (result == saveOutcome) {
                    String string = this.resources.getString(R.string.ui_applied);
                    Coroutines.showStatus(this.context, this.container, this.statusView, string);
                }
                return ProfileOpCodes.typeTen;
            }
        }
    }
}

/*
 * Handles a click on the LRC or TTML tab of a lyrics panel. When the clicked format differs from
 * the shared selected format, it records the new format, bumps a shared transition counter,
 * restyles both tabs, and starts fading and sliding the content view out. A TabSwitchEndAction,
 * given the new counter value, takes over when the fade ends. The panel bounces on every click,
 * including clicks on the tab that is already selected.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class LyricsTabClickListener implements View.OnClickListener {
    public final LyricsFormat $format;
    public final TextView $panel;
    public final LyricViewHolder $selectedFormat;
    public final SettingsUi $metrics;
    public final Counter $transitionToken;
    public final LyricViewHolder $lrcTab;
    public final LyricViewHolder $ttmlTab;
    public final TextView $contentView;
    public final String $title;
    public final String $subtitle;
    public final ScrollContainer $previewHandler;

    public LyricsTabClickListener(LyricsFormat lyricsFormat, TextView textView, LyricViewHolder lyricViewHolder, SettingsUi settingsUi, Counter counter, LyricViewHolder lyricViewHolder2, LyricViewHolder lyricViewHolder3, TextView textView2, String str, String str2, ScrollContainer tabSwitchHandler) {
        this.$format = lyricsFormat;
        this.$panel = textView;
        this.$selectedFormat = lyricViewHolder;
        this.$metrics = settingsUi;
        this.$transitionToken = counter;
        this.$lrcTab = lyricViewHolder2;
        this.$ttmlTab = lyricViewHolder3;
        this.$contentView = textView2;
        this.$title = str;
        this.$subtitle = str2;
        this.$previewHandler = tabSwitchHandler;
    }

    @Override
    public final void onClick(View view) {
        if (this.$selectedFormat.value != this.$format) {
            LyricsFormat lyricsFormat = this.$format;
            // Slide direction: TTML enters from the right, LRC from the left
            float direction = lyricsFormat == LyricsFormat.TTML ? 1.0f : -1.0f;
            float dimensionPixelSize = this.$metrics.dpToPx(8);
            this.$selectedFormat.value = lyricsFormat;
            // Each transition hands its own counter value to the end action together with the
            // shared counter, so two quick clicks give the actions values 1 and 2 while the
            // counter ends at 2.
            int token = this.$transitionToken.element + 1;
            this.$transitionToken.element = token;
            LyricViewHolder lyricViewHolder = this.$lrcTab;
            Object obj = lyricViewHolder.value;
            if (obj == null) {
                // Both tab holders must be filled before any click that changes format; an empty
                // holder ends in a throw.
                LyricsUiHelpers.throwUninitialized("lrcTab");
                throw null;
            } else {
                // Each tab gets the selected style only if it matches the new format, so the other
                // tab is reset at the same time.
                LyricsUiUtils.applySelectedStyle(this.$metrics, (TextView) obj, lyricsFormat == LyricsFormat.LRC);
                LyricViewHolder lyricViewHolder2 = this.$ttmlTab;
                Object obj2 = lyricViewHolder2.value;
                if (obj2 == null) {
                    LyricsUiHelpers.throwUninitialized("ttmlTab");
                    throw null;
                } else {
                    LyricsUiUtils.applySelectedStyle(this.$metrics, (TextView) obj2, lyricsFormat == LyricsFormat.TTML);
                    TextView textView = this.$contentView;
                    // Cancelling first stops a fade still running from an earlier click, so it
                    // cannot compete with the new animation.
                    textView.animate().cancel();
                    // The view fades to transparent over 90 ms while moving against direction: for
                    // TTML, direction is 1, so translationX goes to minus 8dp in pixels
                    // (leftward); for LRC it goes rightward.
                    textView.animate().alpha(0.0f).translationX((-direction) * dimensionPixelSize).setDuration(90).withEndAction(new TabSwitchEndAction(token, this.$transitionToken, this.$contentView, this.$format, this.$title, this.$subtitle, this.$previewHandler, direction, dimensionPixelSize)).start();
                }
            }
        }
        LyricsUiHelpers.animateBounce(this.$panel);
    }
}

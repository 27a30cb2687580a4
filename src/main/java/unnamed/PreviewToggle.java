/*
 * One class covers three small preview callbacks, chosen by kind. Kinds 2 and 3 come from the
 * panel constructor and answer through compute, either closing an open panel or reading the
 * panel's expand state. Kind 4 comes from the row constructor and is driven through invoke, which
 * updates the lyric text, the chevron and the row layout.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

/**
 * The live preview's expand state on the floating page. Kind 2 is the page's Back handler: it
 * closes an open settings panel and consumes Back (true), else lets Back through (false). Kind 3
 * reads whether the preview is expanded. Kind 4 (built with the preview row's views) shows a state
 * through invoke: expanded shows every line of the chosen line range, collapsed only the current
 * line, and the toggle's chevron points up or down.
 */
public final class PreviewToggle implements LazyValue {
    public final byte kind;
    /**
     * Null for kind 4, so compute and getState work only on objects built with the panel
     * constructor.
     */
    public final LyricsStylePreviewPanel panel;
    public final LyricViewHolder lyricViewRef;
    /**
     * The holders' values may still be null before the views exist, and invoke then skips that
     * view.
     */
    public final LyricViewHolder toggleViewRef;
    public final SettingsUi ui;
    /**
     * Null outside kind 4, but invoke needs it.
     */
    public final LinearLayout row;
    /** Kind 4: the state invoke last showed. */
    public boolean expanded;

    public PreviewToggle(LyricsStylePreviewPanel panel, byte kind) {
        this.kind = kind;
        this.panel = panel;
        this.lyricViewRef = null;
        this.toggleViewRef = null;
        this.ui = panel.host;
        this.row = null;
    }

    public PreviewToggle(LyricViewHolder lyricViewRef, LyricViewHolder toggleViewRef, SettingsUi ui, LinearLayout row) {
        this.kind = 4;
        this.panel = null;
        this.lyricViewRef = lyricViewRef;
        this.toggleViewRef = toggleViewRef;
        this.ui = ui;
        this.row = row;
    }

    public final boolean getState() {
        // For kind 2 this also closes an open panel, so it is not a pure read.
        return (Boolean) compute();
    }

    @Override
    public final Object compute() {
        LyricsStylePreviewPanel panel = this.panel;
        if (this.kind == 2) {
            if (panel.panelView == null) {
                return Boolean.FALSE;
            }
            AppUtils.closePanel2(panel);
            return Boolean.TRUE;
        }
        // Every kind other than 2 reads previewExpanded.
        return panel.previewExpanded;
    }

    public final void invoke(boolean expanded) {
        this.expanded = expanded;
        TextView lyric = (TextView) this.lyricViewRef.value;
        TextView toggle = (TextView) this.toggleViewRef.value;
        if (lyric != null) {
            // A lyric line is shown with its translation, so one line of lyrics takes two lines.
            lyric.setMaxLines(expanded ? AppUtils.toStyleCode(this.ui.getLineDisplayMode()) : 2);
            // Collapsed text ends with an ellipsis; when expanded, the ellipsis is removed so
            // whole lines show.
            lyric.setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
        }
        if (toggle != null) {
            // The chevron icon is set on the first invoke only, while the start drawable slot is
            // still empty.
            if (toggle.getCompoundDrawablesRelative()[0] == null) {
                AppUtils.setStartIcon(toggle, this.ui, R.drawable.ic_air_chevron_right, UiHelper.getColorScheme(this.ui).textMuted);
            }
            // The chevron icon points right, so rotating it -90 degrees points it up while
            // expanded and 90 degrees points it down while collapsed, animated over 170 ms.
            toggle.animate().rotation(expanded ? -90.0f : 90.0f).setDuration(170L).start();
        }
        // The max line count changed, so the row is laid out again to fit the new text height.
        this.row.requestLayout();
    }
}

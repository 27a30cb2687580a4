/*
 * apply starts a reload of the entry list. It shows a loading placeholder in an empty list and
 * optionally sets the status line to refreshing. It then submits a background read together with a
 * LyricsListRenderer that draws into the same list and status. All views and collaborators are
 * fixed at construction, so every call reuses them and only the two flags differ.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

/**
 * Fills the LYRICS page's recent lyrics card (populateRecentLyrics): the entries are read on the
 * IO dispatcher (TaskCallable kind 10) and drawn by LyricsListRenderer. apply(showRefreshed,
 * announce): showRefreshed makes the renderer report "refreshed N songs"; announce shows
 * "refreshing" in the status line while loading.
 */
public final class TranslationStatusUpdater implements BinaryFunction {
    public final SettingsUi ui;
    /**
     * context has the same SettingsUi type as ui. context is what new views are built with, while
     * ui supplies strings and runs the request.
     */
    public final SettingsUi context;
    /**
     * What a tap on the now-playing entry runs (the card's hint toggle once the header exists).
     */
    public final LyricViewHolder pendingAction;
    /**
     * Holds this updater, so entries can refresh the card after an edit.
     */
    public final LyricViewHolder updaterRef;
    public final LinearLayout list;
    public final TextView status;
    /**
     * Request counter: only the newest load is drawn.
     */
    public final ObjectHolder requests = new ObjectHolder((byte) 18);

    public TranslationStatusUpdater(SettingsUi ui, SettingsUi context, LyricViewHolder pendingAction, LyricViewHolder updaterRef,
                                    LinearLayout list, TextView status) {
        this.ui = ui;
        this.context = context;
        this.pendingAction = pendingAction;
        this.updaterRef = updaterRef;
        this.list = list;
        this.status = status;
    }

    @Override
    public final Object apply(Object showRefreshed, Object announce) {
        // The placeholder only goes into an empty list, so a reload keeps the entries already
        // shown instead of blanking them.
        if (this.list.getChildCount() == 0) {
            this.list.addView(LyricsUiHelpers.createHelperText(this.context, this.ui.getString(R.string.ui_loading)));
        }
        // Both arguments must be Booleans; other types fail the casts.
        if ((Boolean) announce) {
            // A running fade on the status is cancelled and alpha reset to 1; otherwise the
            // refreshing text could be faded out or drawn invisible.
            this.status.animate().cancel();
            this.status.setAlpha(1.0F);
            this.status.setText(R.string.ui_refreshing);
        }
        this.requests.submitRequest(this.ui, new TaskCallable(this.ui, (byte) 10),
                new LyricsListRenderer((Boolean) showRefreshed, this.list, this.ui, this.context, this.status, this.pendingAction, this.updaterRef));
        return ProfileOpCodes.typeTen;
    }
}

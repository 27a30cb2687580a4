package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The recent local lyrics card at the top of the settings home page: the header with its info
 * hint and reload button (RecentLyricsSection kind 1), then the now-playing entry and up to eight
 * recent saved lyrics (LyricsListRenderer). The list is read off the main thread and redrawn on
 * it, first when the card is built and again after a reload or a save.
 */
public final class LyricsCardView extends LinearLayout {
    public final SettingsUi ui;
    /** The list rows and the header's status text. */
    public final LinearLayout container;
    public final TextView statusView;
    /** What runs before a reload (set by the header), and populateRecentLyrics(showRefresh, animate). */
    public final LyricViewHolder beforeReload;
    public final LyricViewHolder populateRecentLyrics;

    public LyricsCardView(SettingsUi ui) {
        super(ui);
        this.ui = ui;
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.container = CommonUtils.createLinearLayout(ui, VERTICAL);
        this.statusView = new TextView(ui);
        this.statusView.setTextSize(12.0f);
        this.statusView.setTextColor(UiHelper.getColorScheme(ui).textSecondary);
        this.beforeReload = new LyricViewHolder();
        this.populateRecentLyrics = new LyricViewHolder();
        this.populateRecentLyrics.value = new Populate(this);
        addView(LyricsUiHelpers.createCard(ui, new RecentLyricsSection(ui, ui, this.beforeReload, this.populateRecentLyrics, this.container, this.statusView)));
        ((BinaryFunction) this.populateRecentLyrics.value).apply(Boolean.FALSE, Boolean.FALSE);
    }

    /**
     * populateRecentLyrics: reads the list (TaskCallable kind 10) on the IO threads and renders it
     * on the main thread while the card is still shown. showRefresh adds the "refreshed" status.
     */
    static final class Populate implements BinaryFunction {
        final LyricsCardView card;

        Populate(LyricsCardView card) {
            this.card = card;
        }

        @Override
        public Object apply(Object showRefresh, Object animate) {
            final LyricsCardView card = this.card;
            final boolean refresh = (Boolean) showRefresh;
            FloatingLyricsUtils.launchAsync(Coroutines.activityScope(card.ui.activity), Dispatchers.IO, (scope, completion) -> {
                final ManagePageState state = (ManagePageState) new TaskCallable(card.ui, (byte) 10).compute();
                card.post(() -> {
                    if (card.isAttachedToWindow() || card.getParent() != null) {
                        new LyricsListRenderer(refresh, card.container, card.ui, card.ui, card.statusView, card.beforeReload, card.populateRecentLyrics).map(state);
                    }
                });
                return ProfileOpCodes.typeTen;
            }, 2);
            return ProfileOpCodes.typeTen;
        }
    }
}

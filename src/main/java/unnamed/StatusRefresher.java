package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Refreshes the LYRICS page's sources card after the settings changed.
 */
public final class StatusRefresher implements LazyValue {
    public final SettingsUi ui;
    public final SettingsUi context;
    public final LinearLayout list;
    public final TextView status;

    public StatusRefresher(SettingsUi ui, SettingsUi context, LinearLayout list, TextView status) {
        this.ui = ui;
        this.context = context;
        this.list = list;
        this.status = status;
    }

    @Override
    public final Object compute() {
        LyricsSourcesSection.bindStatusText(this.status, this.ui, this.list, this.context, 48);
        return ProfileOpCodes.typeTen;
    }
}

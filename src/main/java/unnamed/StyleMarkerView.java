/*
 * Hooks StyleApplier into a view's configuration change callback.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * A hidden view in the decor that re-applies the bar styles when the configuration changes (for
 * example the night mode), since the window keeps its old bar look otherwise.
 */
public final class StyleMarkerView extends View {
    public final StyleApplier applier;

    public StyleMarkerView(StyleApplier applier, Context context) {
        super(context);
        this.applier = applier;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The super call runs first, so the view's own configuration handling is done before the
        // bar styles are applied again.
        super.onConfigurationChanged(newConfig);
        this.applier.run();
    }
}

/*
 * Builds the editing form inside a LinearLayout passed to map: the shared edit field goes in
 * first, then a vertical block holding a format-check button and an end-aligned row with cancel
 * and save buttons. The constructor only stores collaborators; map creates the buttons and
 * publishes each through its LyricViewHolder, so actions built here can reach views that exist
 * only once map has run. The save action receives every holder, the input and the flags, so it
 * works from the same shared state as the other buttons.
 */
package unnamed;

import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

/**
 * Fills a container with the edit field, a "check format" action and a row of cancel / save buttons.
 */
public final class EditorLayoutFunction implements ItemMapper {
    public final EditText input;
    public final SettingsUi context;
    /**
     * Receives the format-check button in map; cancelHolder and saveHolder likewise receive the
     * cancel and save buttons.
     */
    public final LyricViewHolder formatHolder;
    public final FlagHolder settings;
    public final boolean enabled;
    public final LyricViewHolder cancelHolder;
    public final LyricViewHolder saveHolder;
    /**
     * Handed to the cancel and save actions rather than filled here.
     */
    public final LyricViewHolder cancelAction;
    public final LyricViewHolder saveAction;
    public final LyricsItem handler;
    public final ItemMapper callback;

    public EditorLayoutFunction(
            final ItemMapper callback,
            final LyricsItem handler,
            final SettingsUi context,
            final FlagHolder settings,
            final LyricViewHolder formatHolder,
            final LyricViewHolder cancelHolder,
            final LyricViewHolder saveHolder,
            final LyricViewHolder cancelAction,
            final LyricViewHolder saveAction,
            final EditText input,
            final boolean enabled
    ) {
        this.input = input;
        this.context = context;
        this.formatHolder = formatHolder;
        this.settings = settings;
        this.enabled = enabled;
        this.cancelHolder = cancelHolder;
        this.saveHolder = saveHolder;
        this.cancelAction = cancelAction;
        this.saveAction = saveAction;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final Object map(Object arg) {
        final LinearLayout container;
        // The argument must be a LinearLayout; getClass fails fast on null.
        container = (LinearLayout) arg;
        container.getClass();
        final EditText input = this.input;
        // The input view is added directly, so calling map twice with the same EditText makes
        // addView throw, because the view already has a parent.
        container.addView(input);
        final SettingsUi context = this.context;
        final LinearLayout formatContainer = new LinearLayout(context);
        formatContainer.setOrientation(LinearLayout.VERTICAL);
        // dpToPx converts the 16 dp top gap to pixels so the block sits apart from the field at
        // any screen density.
        formatContainer.setPadding(0, context.dpToPx(16), 0, 0);

        final String fmtLabel = context.getString(R.string.ui_check_format);
        fmtLabel.getClass();
        final FlagHolder settings = this.settings;
        final boolean enabled = this.enabled;
        final TextView formatCheck = TaskRunner.createButton(context, fmtLabel, TextColorRole.ACCENT_TEXT, 0,
                new FormatCheckAction(settings, enabled, input, context));
        final LyricViewHolder formatHolder = this.formatHolder;
        // Set before SaveAction is built, so the save action can reach this button through
        // formatHolder.
        formatHolder.value = formatCheck;
        formatContainer.addView(formatCheck);

        final LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity.END pushes cancel and save to the trailing edge, which follows layout direction.
        actions.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        actions.setPadding(0, context.dpToPx(4), 0, 0);

        final String cancelLabel = context.getString(R.string.ui_cancel);
        cancelLabel.getClass();
        final LyricViewHolder cancelAction = this.cancelAction;
        final TextView cancelBtn = TaskRunner.createButton(context, cancelLabel, TextColorRole.TEXT, 0,
                new ActionTask(settings, cancelAction, (byte) 7));
        final LyricViewHolder cancelHolder = this.cancelHolder;
        cancelHolder.value = cancelBtn;
        // Cancel is added before save, so save appears last in the row.
        actions.addView(cancelBtn);

        final String saveLabel = context.getString(R.string.ui_save_changes);
        saveLabel.getClass();
        final LyricViewHolder saveHolder = this.saveHolder;
        final LyricViewHolder saveAction = this.saveAction;
        final ItemMapper callback = this.callback;
        final LyricsItem handler = this.handler;
        // SaveAction receives the holder objects, not the buttons. saveHolder.value is assigned
        // only after this point, so the view must not be read during construction.
        final SaveAction saveDecoder = new SaveAction(
                callback,
                handler,
                context,
                settings,
                formatHolder,
                cancelHolder,
                saveHolder,
                saveAction,
                cancelAction,
                input,
                enabled
        );
        final TextView saveButton = TaskRunner.createButton(context, saveLabel, TextColorRole.PRIMARY,
                6, saveDecoder);
        saveHolder.value = saveButton;
        actions.addView(saveButton);
        formatContainer.addView(actions);
        container.addView(formatContainer);
        return ProfileOpCodes.typeTen;
    }
}

/*
 * Dispatches one of five UI actions on map, chosen by kind. Owner, payload and the mapped argument
 * are cast to the types that action needs, so a mismatched kind and argument fails with
 * ClassCastException. Every branch returns ProfileOpCodes.typeTen, and the work happens through
 * side effects on views, a handler or a selection set.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.util.LinkedHashMap;
import java.util.Set;

public final class UiActionHandler implements ItemMapper {
    public final byte kind;
    public final Object owner;
    public final Object payload;

    /**
     * Consolidated UI action handler lambda for settings and view interactions
     * Variants:
     *   0. fills a layout with the changelog and its "full changelog" button
     *   1. registers a TextView in the view registry
     *   2. removes a pending callback
     *   3. attaches a title layout and a content row
     *   4. updates the selected packages from a checkbox
     */
    public UiActionHandler(Object owner, Object payload, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object map(Object param) {
        byte kind = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;

        switch (kind) {
            case 0: {
                // Create and attach changelog views
                final SettingsUi ctx = (SettingsUi) owner;

                // holder is only passed on to the ActionTask, which is handed to the button's
                // click listener.
                LyricViewHolder holder = (LyricViewHolder) payload;
                final LinearLayout changelog = (LinearLayout) param;
                changelog.getClass();

                final String fallbackText = ctx.getString(R.string.ui_no_changelog_yet);
                fallbackText.getClass();
                // The nested call runs first, so changelog.txt is always read. Its text, or the
                // no-changelog string, becomes the default passed along for changelog_current.txt.
                final String changelogText = AppHelpers.readAssetOrDefault(ctx, "changelog_current.txt", AppHelpers.readAssetOrDefault(ctx, "changelog.txt", fallbackText));

                changelog.addView(AppHelpers.createLabelView(ctx, changelogText));

                String btnLabel = ctx.getString(R.string.ui_view_full_changelog);
                btnLabel.getClass();

                // Open the app's changelog
                final ActionTask clearRunnable = new ActionTask(holder, ctx, (byte) 0);

                // Generate the changelog button
                TextView btn = new TextView(ctx);
                btn.setText(btnLabel);
                btn.setGravity(Gravity.CENTER);
                btn.setTextSize(15.0f);
                btn.setTypeface(Typeface.DEFAULT_BOLD);
                btn.setTextColor(UiHelper.getColorScheme(ctx).textColor);

                final int horizontal = ctx.dpToPx(28);
                final int vertical = ctx.dpToPx(11);
                btn.setPadding(horizontal, vertical, horizontal, vertical);

                // -2 is LayoutParams.WRAP_CONTENT, so the button sizes to its text plus padding,
                // and the gravity centres it horizontally.
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.setMargins(0, ctx.dpToPx(8), 0, 0);
                btn.setLayoutParams(layoutParams);

                // Rounded outlined background
                final GradientDrawable background = new GradientDrawable();
                // A 99 dp radius exceeds half the button's height, so both ends are fully rounded
                // into a pill shape.
                background.setCornerRadius(ctx.dpToPx(99));
                background.setColor(UiHelper.getColorScheme(ctx).surfaceColor);
                background.setStroke(ctx.dpToPx(1), UiHelper.getColorScheme(ctx).strokeColor);

                btn.setBackground(background);
                btn.setClickable(true);
                btn.setFocusable(true);
                // Shrink the button slightly while pressed
                btn.setOnTouchListener(new TouchScaleListener(0.95f));
                btn.setOnClickListener(new ClickDispatcher(btn, clearRunnable, (byte) 2));

                changelog.addView(btn);
                return ProfileOpCodes.typeTen;
            }

            case 1: {
                // Register titleEntry
                final LyricsStylePreviewPanel helper = (LyricsStylePreviewPanel) owner;

                // The tag serves as the map key and as the text compared against the
                // display-control title.
                String tag = (String) payload;
                TextView titleEntry = (TextView) param;
                titleEntry.getClass();

                // Put view in table
                SummaryViewRefs viewRegistry = helper.viewRegistry;
                ((LinkedHashMap) viewRegistry.rows).put(tag, titleEntry);

                // Displayable title group
                String titleText = helper.host.getString(R.string.ui_display_control);

                // Only the row whose tag equals the ui_display_control string is also kept as
                // mediaTimerText; other tags are just registered.
                if (tag.equals(titleText)) {
                    viewRegistry.mediaTimerText = titleEntry;
                }

                return ProfileOpCodes.typeTen;
            }

            case 2: {
                // Cancel the pending callback
                final HandlerHolder handlerHolder = (HandlerHolder) owner;
                final ScheduledRunnable pending = (ScheduledRunnable) payload;
                Throwable throwable = (Throwable) param;
                // Removing a runnable that is no longer queued has no effect, so this also works
                // after the callback has already run.
                handlerHolder.handler.removeCallbacks(pending);
                return ProfileOpCodes.typeTen;
            }

            case 3: {
                // Attach call layout
                final LinearLayout title = (LinearLayout) owner;
                final ScrollContainer contentRow = (ScrollContainer) payload;

                final LinearLayout containerVal = (LinearLayout) param;
                containerVal.getClass();

                // Order matters: title is added before contentRow, so it appears first in
                // containerVal.
                containerVal.addView(title);
                containerVal.addView(contentRow);
                return ProfileOpCodes.typeTen;
            }

            default: {
                // State update from checkbox listener
                final LyricsSourceAdapter adapter = (LyricsSourceAdapter) owner;
                DisplayScopeAppChoice selectedApp = (DisplayScopeAppChoice) payload;
                boolean toggleVal = (Boolean) param;

                final SelectionState selectionModel = adapter.selectionModel;
                // Only the package name is stored, so two choices sharing a package toggle the
                // same entry.
                String selectedAppPackage = selectedApp.packageName;
                selectedAppPackage.getClass();

                final Set selected = (Set) selectionModel.selected;
                // Set semantics make a repeated check or uncheck of the same package a no-op.
                if (toggleVal) {
                    selected.add(selectedAppPackage);
                } else {
                    selected.remove(selectedAppPackage);
                }

                return ProfileOpCodes.typeTen;
            }
        }
    }
}

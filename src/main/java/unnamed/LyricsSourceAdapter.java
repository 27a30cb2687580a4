/*
 * Presents a SelectionState, which holds a list of DisplayScopeAppChoice rows and a set of
 * selected package names, as a BaseAdapter of rows. Each row has an icon, label, package name and
 * switch. Row views are built once, cached in the row's tag as AppChoiceRowViews and rebound for
 * each position. A switch change is forwarded to a UiActionHandler for that choice together with a
 * callback naming notifySelectionStateChanged.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

public final class LyricsSourceAdapter extends BaseAdapter {

    public final AppFilterController host;
    public final SelectionState selectionModel;
    public ActionTask selectionListener;

    /**
     * Constructs the lyrics source adapter.
     *
     * @param choices  initial filter choice rows
     * @param selected initial selected package names
     */
    public LyricsSourceAdapter(AppFilterController host, List<DisplayScopeAppChoice> choices,
                               Set<String> selected) {
        super();
        this.host = host;
        // Choices and selected names both go into SelectionState, which every other method reads.
        selectionModel = new SelectionState(choices, selected);
    }

    @Override
    public final int getCount() {
        return ((List) selectionModel.items).size();
    }

    @Override
    public final Object getItem(int position) {
        return (DisplayScopeAppChoice) ((List) selectionModel.items).get(position);
    }

    @Override
    public final long getItemId(int position) {
        DisplayScopeAppChoice choice = (DisplayScopeAppChoice) ((List) selectionModel.items).get(position);
        // The id comes from the package name's hash, so a choice keeps its id when rows are
        // reordered.
        return choice.packageName.hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = null;

        // Only a LinearLayout is reused; any other view, or null, causes a fresh row to be built.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        }

        if (row == null) {
            // Views are created with the context returned by the host's getLanguageContext, which
            // also supplies dpToPx and the color scheme.
            SettingsUi context = this.host.host.getLanguageContext();

            ImageView icon = new ImageView(context);

            TextView label = new TextView(context);

            TextView packageName = new TextView(context);

            SwitchView toggle = new SwitchView(context);
            LyricsUiUtils.applySwitchColors(toggle, context);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setClickable(true);
            layout.setFocusable(true);
            layout.setPadding(0, context.dpToPx(6), 0, context.dpToPx(6));
            layout.setOnTouchListener(new TouchScaleListener(0.97f));
            icon.setContentDescription(null);

            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    context.dpToPx(32),
                    context.dpToPx(32)
            );
            iconParams.setMargins(0, 0, context.dpToPx(8), 0);
            icon.setLayoutParams(iconParams);
            layout.addView(icon);

            LinearLayout textColumn = new LinearLayout(context);
            textColumn.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 lets the text column take the remaining space, pushing the
            // switch to the row's end; -2 is WRAP_CONTENT.
            textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));

            label.setTextSize(15f);
            label.setTextColor(UiHelper.getColorScheme(context).title);
            label.setMaxLines(1);
            textColumn.addView(label);

            packageName.setTextSize(12f);
            packageName.setTextColor(UiHelper.getColorScheme(context).subtitle);
            packageName.setMaxLines(1);
            textColumn.addView(packageName);

            layout.addView(textColumn);
            layout.addView(toggle);

            // Later calls find the child views through this tag, so every row this adapter builds
            // must carry an AppChoiceRowViews.
            layout.setTag(new AppChoiceRowViews(icon, label, packageName, toggle));
            row = layout;
        }

        SelectionState selection = this.selectionModel;
        DisplayScopeAppChoice choice = (DisplayScopeAppChoice) ((List) selection.items).get(position);

        String choicePackage = choice.packageName;

        // The switch state is decided by the package name's membership in the selected set, not by
        // position.
        boolean isSelected = ((Set) selection.selected).contains(choicePackage);
        UiActionHandler toggleAction = new UiActionHandler(this, choice, (byte) 4);
        ClearPendingAction selectionChanged = new ClearPendingAction(0, this,
                LyricsSourceAdapter.class, "notifySelectionStateChanged",
                "notifySelectionStateChanged()Lkotlin/Unit;", 8);

        Object tag = row.getTag();

        AppChoiceRowViews views = (AppChoiceRowViews) tag;
        views.icon.setImageDrawable(choice.icon);
        TextView labelView = views.label;
        String choiceLabel = choice.label;
        labelView.setText(choiceLabel);
        views.packageName.setText(choice.packageName);
        SwitchView toggle = views.toggle;
        // The old listener is removed before setChecked so that rebinding a recycled row does not
        // report a change for the choice it previously showed.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(isSelected);
        toggle.setContentDescription(choiceLabel);
        toggle.setOnCheckedChangeListener(new CheckChangeForwarder(toggleAction, selectionChanged));
        // Row clicks go to a ClickListenerAdapter given the cached views.
        row.setOnClickListener(new ClickListenerAdapter(views, (byte) 3));
        return row;
    }
}

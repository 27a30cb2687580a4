/*
 * Used as an ItemMapper, it fills a given LinearLayout with one settings entry chosen by its kind
 * byte and returns ProfileOpCodes.typeTen. Kind 0 adds a row holding a delete-all-saved-lyrics
 * title and a rounded delete button wired to a ConfirmDialogAction. Any other kind turns the
 * container itself into a clickable language entry showing the current language's display name and
 * a chevron. Sizes come from dpToPx and colors from UiHelper.getColorScheme for the context.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

public final class SettingsItemBinder implements ItemMapper {

    public final byte kind;

    public final SettingsUi context;

    public final SettingsUi host;

    /**
     * context supplies sizing and colors, while host supplies strings and is handed to the click
     * actions and the language row.
     */
    public SettingsItemBinder(SettingsUi context, SettingsUi host, byte kind) {
        this.kind = kind;
        this.context = context;
        this.host = host;
    }

    @Override
    public final Object map(Object item) {
        byte kind = this.kind;
        SettingsUi context = this.context;
        switch (kind) {
            case 0: {
                LinearLayout container = (LinearLayout) item;

                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                SettingsUi host = this.host;
                String deleteAllText = host.getString(R.string.ui_delete_all_saved_lyrics);

                // Zero width with weight 1 lets the title fill the row, so the delete button sits
                // at its end.
                View resValue = LyricsUiHelpers.createTitleText(context, deleteAllText);

                resValue.setLayoutParams(new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                ));
                row.addView(resValue);
                String deleteText = host.getString(R.string.ui_delete);

                // Kind 1 of ConfirmDialogAction receives both SettingsUi instances; the button's
                // ClickListener invokes it.
                ConfirmDialogAction actionListener = new ConfirmDialogAction(context, host, (byte) 1);

                TextView deleteButton = new TextView(context);
                deleteButton.setText(deleteText);
                deleteButton.setGravity(Gravity.CENTER);
                deleteButton.setTextSize(15f);
                deleteButton.setTypeface(Typeface.DEFAULT_BOLD);
                deleteButton.setTextColor(UiHelper.getColorScheme(context).accent);
                deleteButton.setPadding(
                        context.dpToPx(12),
                        context.dpToPx(6),
                        context.dpToPx(12),
                        context.dpToPx(6)
                );
                deleteButton.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));

                GradientDrawable background = new GradientDrawable();
                // A 99 dp radius exceeds half the button's height, giving fully rounded ends.
                background.setCornerRadius(context.dpToPx(99));
                background.setColor(UiHelper.getColorScheme(context).surface);
                background.setStroke(context.dpToPx(1), UiHelper.getColorScheme(context).accent);
                deleteButton.setBackground(background);
                deleteButton.setOnTouchListener(new TouchScaleListener(0.97f));
                deleteButton.setOnClickListener(new ClickListener(actionListener, deleteButton, (byte) 10, false));
                ViewGroup.LayoutParams param = deleteButton.getLayoutParams();

                // The cast holds because WRAP_CONTENT LinearLayout.LayoutParams were set just
                // above; the margin is added before the button joins the row.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) param;
                layoutParams.setMargins(host.dpToPx(10), 0, 0, 0);
                row.addView(deleteButton);
                container.addView(row);
                // Both branches return the same ProfileOpCodes value.
                return ProfileOpCodes.typeTen;
            }
            default: {
                LinearLayout item2 = (LinearLayout) item;
                // The container itself gets the padding, touch scaling and click listener, so the
                // whole card responds to taps.
                item2.setPadding(
                        context.dpToPx(18),
                        context.dpToPx(18),
                        context.dpToPx(18),
                        context.dpToPx(18)
                );
                item2.setClickable(true);
                item2.setFocusable(true);
                item2.setOnTouchListener(new TouchScaleListener(0.97f));
                SettingsUi host = this.host;
                item2.setOnClickListener(new SettingsClickListener(host, (byte) 1));
                TextView title = new TextView(host);
                title.setText(R.string.ui_language);
                title.setTextSize(18f);
                Typeface typeface = Typeface.DEFAULT_BOLD;
                title.setTypeface(typeface);
                title.setTextColor(UiHelper.getColorScheme(context).title);
                TextView subtitle = new TextView(host);
                // The subtitle shows the displayName from context.buildLanguageSetting(), re-read
                // each time map runs.
                subtitle.setText(context.buildLanguageSetting().displayName);
                subtitle.setTextSize(15f);
                subtitle.setTypeface(typeface);
                subtitle.setTextColor(UiHelper.getColorScheme(context).secondary);
                subtitle.setGravity(Gravity.END);
                // Long language names are limited to two lines and cut off with an ellipsis at the
                // end.
                subtitle.setMaxLines(2);
                subtitle.setEllipsize(TextUtils.TruncateAt.END);
                View chevron = AppUtils.createIconView(
                        context,
                        R.drawable.ic_air_chevron_right,
                        UiHelper.getColorScheme(context).secondary,
                        null
                );
                chevron.setLayoutParams(new ViewGroup.LayoutParams(
                        context.dpToPx(24),
                        context.dpToPx(24)
                ));
                // LanguageRowView receives the three views and three dp spacings computed here.
                View languageRow = new LanguageRowView(
                        host,
                        title,
                        subtitle,
                        chevron,
                        context.dpToPx(12),
                        context.dpToPx(4),
                        context.dpToPx(6)
                );
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                languageRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                item2.addView(languageRow);
                return ProfileOpCodes.typeTen;
            }
        }
    }
}

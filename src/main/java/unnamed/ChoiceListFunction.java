/*
 * Builds and handles a single-choice list of language options in a dialog. With kind 0, map fills
 * a LinearLayout with one styled row per entry in state.options and highlights the row whose mode
 * equals state.selectedMode. Each row's click passes its mode string to a shared kind-1 copy of
 * this function. Kind 1 closes the dialog held in dialogRef, and when the chosen mode differs from
 * the current one it first attaches a LanguageDismissListener that receives the new mode. Both
 * kinds return ProfileOpCodes.typeTen.
 */
package unnamed;

import android.view.Gravity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.util.List;

public final class ChoiceListFunction implements ItemMapper {
    /**
     * 0 selects row building; any other value handles a clicked mode string.
     */
    public final byte kind;
    public final LanguageSetting state;
    /**
     * The holder's value must be the Dialog by the time a row is clicked; a null value makes
     * LyricsUiHelpers.throwUninitialized("dialog") run.
     */
    public final LyricViewHolder dialogRef;
    public final SettingsUi context;
    public final SettingsUi onSelected;

    public ChoiceListFunction(LanguageSetting state, LyricViewHolder dialogRef, SettingsUi onSelected, SettingsUi context, byte kind) {
        this.kind = kind;
        this.state = state;
        this.dialogRef = dialogRef;
        this.onSelected = onSelected;
        this.context = context;
    }

    @Override // unnamed.ItemMapper
    public final Object map(Object obj) {
        int kind = this.kind;
        LanguageSetting state = this.state;
        switch (kind) {
            case 0:
                ((LinearLayout) obj).getClass();
                // One kind-1 instance is created per build and shared by every row's click
                // handler, carrying the same state, dialog holder, callback and context.
                final ChoiceListFunction choiceListFunction = new ChoiceListFunction(state, this.dialogRef, this.onSelected, this.context, (byte) 1);
                for (LanguageOptionUiItem languageOptionUiItem : (List<LanguageOptionUiItem>) state.options) {
                    final String title = languageOptionUiItem.title;
                    final String mode = languageOptionUiItem.mode;
                    // This flag drives font, text color, icon, fill and stroke together. For
                    // example, with selectedMode "en", the "en" row is bold, uses onAccent text on
                    // an accent fill and shows the check icon; the other rows use secondary text
                    // on surface fill with an outline stroke.
                    boolean equals = mode.equals(state.selectedMode);
                    final SettingsUi settingsUi = this.context;
                    TextView textView = new TextView(settingsUi);
                    textView.setText(title);
                    textView.setTextSize(15.0f);
                    textView.setTypeface(equals ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    textView.setTextColor(equals ? UiHelper.getColorScheme(settingsUi).onAccent : UiHelper.getColorScheme(settingsUi).textSecondary);
                    // Only the selected row is given the check drawable.
                    Integer icon = equals ? R.drawable.ic_air_check : null;
                    AppUtils.setStartIcon(textView, settingsUi, icon, equals ? UiHelper.getOnAccentColor(settingsUi) : UiHelper.getColorScheme(settingsUi).textSecondary);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    // dpToPx scales the padding with screen density: 14dp left and right, 11dp top
                    // and bottom.
                    textView.setPadding(settingsUi.dpToPx(14), settingsUi.dpToPx(11), settingsUi.dpToPx(14), settingsUi.dpToPx(11));
                    // The 10dp top margin spaces the rows apart.
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, settingsUi.dpToPx(10), 0, 0);
                    textView.setLayoutParams(layoutParams);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // The rows have 18dp rounded corners and a 1dp stroke; the selected row's
                    // stroke uses the same accent color as its fill.
                    gradientDrawable.setCornerRadius(settingsUi.dpToPx(18));
                    gradientDrawable.setColor(equals ? UiHelper.getColorScheme(settingsUi).accent : UiHelper.getColorScheme(settingsUi).surface);
                    gradientDrawable.setStroke(settingsUi.dpToPx(1), equals ? UiHelper.getColorScheme(settingsUi).accent : UiHelper.getColorScheme(settingsUi).outline);
                    textView.setBackground(gradientDrawable);
                    textView.setOnTouchListener(new TouchScaleListener(0.97f));
                    // The handler receives the shared kind-1 function together with this row's own
                    // mode string.
                    textView.setOnClickListener(new ClickHandler(choiceListFunction, mode, null, (byte) 13));
                    ((LinearLayout) obj).addView(textView);
                }
                return ProfileOpCodes.typeTen;
            default:
                // Choosing the mode that is already selected only closes the dialog and attaches
                // no dismiss listener.
                if (((String) obj).equals(state.selectedMode)) {
                    Object dialog = this.dialogRef.value;
                    if (dialog == null) {
                        LyricsUiHelpers.throwUninitialized("dialog");
                        throw null;
                    }
                    ((Dialog) dialog).dismiss();
                } else {
                    LyricViewHolder lyricViewHolder = this.dialogRef;
                    Object dialog = lyricViewHolder.value;
                    if (dialog == null) {
                        LyricsUiHelpers.throwUninitialized("dialog");
                        throw null;
                    }
                    ((Dialog) dialog).setOnDismissListener(new LanguageDismissListener(this.onSelected, (String) obj, this.context));
                    // The holder is read and null-checked again before the dismiss call.
                    Object currentDialog = lyricViewHolder.value;
                    if (currentDialog == null) {
                        LyricsUiHelpers.throwUninitialized("dialog");
                        throw null;
                    }
                    ((Dialog) currentDialog).dismiss();
                }
                return ProfileOpCodes.typeTen;
        }
    }
}

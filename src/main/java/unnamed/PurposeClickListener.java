/*
 * A click listener that opens a message dialog showing the permission's title and purpose text.
 */
package unnamed;

import android.view.View;

/**
 * The "?" next to a permission explains what the app uses it for.
 */
public final class PurposeClickListener implements View.OnClickListener {
    public final SettingsUi activity;
    public final String title;
    public final String purpose;
    public final View anchor;
    public final byte kind;

    public PurposeClickListener(SettingsUi activity, String title, String purpose, View anchor, byte kind) {
        this.activity = activity;
        this.title = title;
        this.purpose = purpose;
        this.anchor = anchor;
        this.kind = kind;
    }

    /**
     * The clicked view, anchor and kind are not used, so every click shows the same dialog over
     * the stored activity.
     */
    @Override
    public final void onClick(View view) {
        UiHelper.showMessageDialog(this.activity, this.title, this.purpose);
    }
}

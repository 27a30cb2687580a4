/*
 * Groups the four views of one app row, an icon, a label, a package-name text and a switch, as a
 * value object whose equality, hash and text form come from those views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class AppChoiceRowViews {
    public final ImageView icon;
    public final TextView label;
    public final TextView packageName;
    public final SwitchView toggle;

    public AppChoiceRowViews(ImageView imageView, TextView textView, TextView textView2, SwitchView switchView) {
        this.icon = imageView;
        this.label = textView;
        this.packageName = textView2;
        this.toggle = switchView;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AppChoiceRowViews) {
            AppChoiceRowViews appChoiceRowViews = (AppChoiceRowViews) obj;
            // The switch is matched by reference while the other three use equals; a null view in
            // this object throws here and in hashCode.
            return this.icon.equals(appChoiceRowViews.icon) && this.label.equals(appChoiceRowViews.label) && this.packageName.equals(appChoiceRowViews.packageName) && this.toggle == appChoiceRowViews.toggle;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the four hashes in declaration order with the usual multiplier 31.
        return (((((this.icon.hashCode() * 31) + this.label.hashCode()) * 31) + this.packageName.hashCode()) * 31) + this.toggle.hashCode();
    }

    @Override
    public final String toString() {
        return "AppChoiceRowViews(icon=" + this.icon + ", label=" + this.label + ", packageName=" + this.packageName + ", toggle=" + this.toggle + ')';
    }
}

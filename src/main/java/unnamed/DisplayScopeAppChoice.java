/*
 * Immutable row for one selectable app: package name, label and optional icon, plus a lowercase
 * search key. Equality and hashing use the three given values.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.Locale;

public final class DisplayScopeAppChoice {

    public final String packageName;

    public final String label;

    public final Drawable icon;

    /**
     * Label and package name joined by a newline and lowercased with Locale.ROOT, so the result
     * doesn't depend on the device locale. Example: "Music" and "com.a.b" give "music\ncom.a.b".
     */
    public final String searchKey;

    public DisplayScopeAppChoice(String packageName, String label, Drawable icon) {
        // A null package name or label throws NullPointerException here; the icon may be null.
        packageName.getClass();
        label.getClass();
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
        String concatThreeStrings = CommonUtils.concatThreeStrings(this.label, "\n", this.packageName);
        Locale rOOT = Locale.ROOT;
        rOOT.getClass();
        String lowerCase = concatThreeStrings.toLowerCase(rOOT);
        lowerCase.getClass();
        this.searchKey = lowerCase;
    }

    /**
     * Package-name hash times 31, with the label folded in by hashCombineString, plus the icon's
     * hash or 0 without an icon. searchKey derives from the others and is left out.
     */
    public final int hashCode() {
        int hashValue = this.packageName.hashCode() * 31;
        int hashValue2 = CommonUtils.hashCombineString(this.label, hashValue, 31);
        Drawable drawable = this.icon;
        return hashValue2 + (drawable == null ? 0 : drawable.hashCode());
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayScopeAppChoice)) {
            return false;
        }
        DisplayScopeAppChoice choice = (DisplayScopeAppChoice) other;
        return LyricsUiHelpers.objectsEqual(this.packageName, choice.packageName) &&
                LyricsUiHelpers.objectsEqual(this.label, choice.label) &&
                LyricsUiHelpers.objectsEqual(this.icon, choice.icon);
    }

    public final String toString() {
        return "DisplayScopeAppChoice(packageName=" + this.packageName + ", label=" + this.label + ", icon=" + this.icon + ")";
    }
}

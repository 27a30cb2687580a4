/*
 * Immutable value holding one named appearance preset: text, highlight and shadow colors, shadow
 * radius, background switch, color and alpha, corner radius, padding, maximum width and gravity.
 * equals, hashCode and toString each cover all thirteen fields. Two presets with the same values
 * therefore compare equal and hash alike, whatever their identity, which lets them serve as map
 * keys or be compared after a reload.
 */
package unnamed;

public final class PresetValues {
    public final int backgroundAlpha;
    public final int backgroundColor;
    public final boolean backgroundEnabled;
    public final int cornerRadiusDp;
    public final int gravity;
    /**
     * Must not be null, because equals and hashCode call methods on it directly.
     */
    public final String key;
    public final int maxWidthPercent;
    public final int paddingHorizontalDp;
    public final int paddingVerticalDp;
    public final int shadowColor;
    public final float shadowRadius;
    public final int textColor;
    public final int wordByWordHighlightColor;

    /**
     * Stores each argument as given, with no range or null checks, so a null key only fails later
     * in equals or hashCode.
     */
    public PresetValues(String key, int textColor, int wordByWordHighlightColor, int shadowColor, float shadowRadius, boolean backgroundEnabled, int backgroundColor, int backgroundAlpha, int cornerRadiusDp, int paddingHorizontalDp, int paddingVerticalDp, int maxWidthPercent, int gravity) {
        this.key = key;
        this.textColor = textColor;
        this.wordByWordHighlightColor = wordByWordHighlightColor;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.backgroundEnabled = backgroundEnabled;
        this.backgroundColor = backgroundColor;
        this.backgroundAlpha = backgroundAlpha;
        this.cornerRadiusDp = cornerRadiusDp;
        this.paddingHorizontalDp = paddingHorizontalDp;
        this.paddingVerticalDp = paddingVerticalDp;
        this.maxWidthPercent = maxWidthPercent;
        this.gravity = gravity;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PresetValues)) {
            return false;
        }
        PresetValues presetValues = (PresetValues) other;
        // shadowRadius is compared with Float.compare, so NaN equals NaN and 0.0f differs from
        // -0.0f. This matches the Float.hashCode used in hashCode.
        return this.key.equals(presetValues.key) && this.textColor == presetValues.textColor && this.wordByWordHighlightColor == presetValues.wordByWordHighlightColor && this.shadowColor == presetValues.shadowColor && Float.compare(this.shadowRadius, presetValues.shadowRadius) == 0 && this.backgroundEnabled == presetValues.backgroundEnabled && this.backgroundColor == presetValues.backgroundColor && this.backgroundAlpha == presetValues.backgroundAlpha && this.cornerRadiusDp == presetValues.cornerRadiusDp && this.paddingHorizontalDp == presetValues.paddingHorizontalDp && this.paddingVerticalDp == presetValues.paddingVerticalDp && this.maxWidthPercent == presetValues.maxWidthPercent && this.gravity == presetValues.gravity;
    }

    @Override
    public final int hashCode() {
        // Starts from key.hashCode() * 31, then folds in textColor, wordByWordHighlightColor and
        // shadowColor in that order through the CommonUtils combiner.
        int hash = CommonUtils.hashCombineInt(this.shadowColor, CommonUtils.hashCombineInt(this.wordByWordHighlightColor, CommonUtils.hashCombineInt(this.textColor, this.key.hashCode() * 31, 31), 31), 31);
        // Continues the chain with shadowRadius, backgroundEnabled, backgroundColor,
        // backgroundAlpha, cornerRadiusDp, both paddings and maxWidthPercent, then adds gravity
        // last. Every field compared in equals feeds in here, so equal presets always hash alike.
        return Integer.hashCode(this.gravity) + CommonUtils.hashCombineInt(this.maxWidthPercent, CommonUtils.hashCombineInt(this.paddingVerticalDp, CommonUtils.hashCombineInt(this.paddingHorizontalDp, CommonUtils.hashCombineInt(this.cornerRadiusDp, CommonUtils.hashCombineInt(this.backgroundAlpha, CommonUtils.hashCombineInt(this.backgroundColor, CommonUtils.hashCombineBoolean((Float.hashCode(this.shadowRadius) + hash) * 31, 31, this.backgroundEnabled), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        String str = this.key;
        int i = this.textColor;
        int i2 = this.wordByWordHighlightColor;
        int i3 = this.shadowColor;
        float f = this.shadowRadius;
        boolean z = this.backgroundEnabled;
        int i4 = this.backgroundColor;
        int i5 = this.backgroundAlpha;
        int i6 = this.cornerRadiusDp;
        int i7 = this.paddingHorizontalDp;
        int i8 = this.paddingVerticalDp;
        int i9 = this.maxWidthPercent;
        int i10 = this.gravity;
        // Ints are appended in signed decimal, so an opaque color such as 0xFF000000 prints as
        // -16777216, not as hex.
        StringBuilder sb = new StringBuilder("PresetValues(key=");
        sb.append(str);
        sb.append(", textColor=");
        sb.append(i);
        sb.append(", wordByWordHighlightColor=");
        sb.append(i2);
        sb.append(", shadowColor=");
        sb.append(i3);
        sb.append(", shadowRadius=");
        sb.append(f);
        sb.append(", backgroundEnabled=");
        sb.append(z);
        sb.append(", backgroundColor=");
        sb.append(i4);
        sb.append(", backgroundAlpha=");
        sb.append(i5);
        sb.append(", cornerRadiusDp=");
        sb.append(i6);
        sb.append(", paddingHorizontalDp=");
        sb.append(i7);
        sb.append(", paddingVerticalDp=");
        sb.append(i8);
        sb.append(", maxWidthPercent=");
        sb.append(i9);
        sb.append(", gravity=");
        sb.append(i10);
        sb.append(")");
        return sb.toString();
    }
}

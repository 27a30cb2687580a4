/*
 * Captures the settings that shape text layout, which are the paint, the direction, the break
 * strategy and the hyphenation frequency, so that two sets can be compared and hashed. One
 * constructor copies them out of a platform PrecomputedText.Params, and the other takes them
 * directly. equals, hashCode and toString read the paint's attributes on each call instead of
 * storing them.
 */
package unnamed;

import android.graphics.Paint;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    /**
     * Kept by reference, so changing this TextPaint later changes the equals and hashCode results.
     */
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;

    /**
     * Reads the four values from params; PrecomputedText.Params exists only from API 28.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int i, int i2) {
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(i).setHyphenationFrequency(i2)
                    .setTextDirection(textDirectionHeuristic).build();
        }
        this.paint = textPaint;
        this.textDirection = textDirectionHeuristic;
        this.breakStrategy = i;
        this.hyphenationFrequency = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams textLayoutParams = (TextLayoutParams) obj;
        Paint otherPaint = textLayoutParams.paint;
        // The cheap int checks run before any paint getter.
        if (this.breakStrategy != textLayoutParams.breakStrategy
                || this.hyphenationFrequency != textLayoutParams.hyphenationFrequency) {
            return false;
        }
        Paint textPaint = this.paint;
        // Text size, scale, skew and letter spacing must match exactly as floats. Font feature
        // settings go through TextUtils.equals, which treats two nulls as equal. A null typeface
        // matches only another null, and the direction heuristics must be the same object.
        return textPaint.getTextSize() == otherPaint.getTextSize()
                && textPaint.getTextScaleX() == otherPaint.getTextScaleX()
                && textPaint.getTextSkewX() == otherPaint.getTextSkewX()
                && textPaint.getLetterSpacing() == otherPaint.getLetterSpacing()
                && TextUtils.equals(textPaint.getFontFeatureSettings(), otherPaint.getFontFeatureSettings())
                && textPaint.getFlags() == otherPaint.getFlags()
                && textPaint.getTextLocales().equals(otherPaint.getTextLocales())
                && (textPaint.getTypeface() == null ? otherPaint.getTypeface() == null
                        : textPaint.getTypeface().equals(otherPaint.getTypeface()))
                && this.textDirection == textLayoutParams.textDirection;
    }

    @Override
    public final int hashCode() {
        // Eleven values are autoboxed into the array in a fixed order for Objects.hash.
        Object[] objArr = new Object[11];
        Paint textPaint = this.paint;
        objArr[0] = textPaint.getTextSize();
        objArr[1] = textPaint.getTextScaleX();
        objArr[2] = textPaint.getTextSkewX();
        objArr[3] = textPaint.getLetterSpacing();
        objArr[4] = textPaint.getFlags();
        objArr[5] = textPaint.getTextLocales();
        objArr[6] = textPaint.getTypeface();
        objArr[7] = textPaint.isElegantTextHeight();
        objArr[8] = this.textDirection;
        objArr[9] = this.breakStrategy;
        objArr[10] = this.hyphenationFrequency;
        // Objects.hash folds the array like Arrays.hashCode: 31 times the running result plus each
        // element's hash.
        return Objects.hash(objArr);
    }

    @Override
    public final String toString() {
        Paint textPaint = this.paint;
        // Lists the paint attributes first, then direction, break strategy and hyphenation
        // frequency, all inside braces.
        return "{" + "textSize=" + textPaint.getTextSize()
                + ", textScaleX=" + textPaint.getTextScaleX()
                + ", textSkewX=" + textPaint.getTextSkewX()
                + ", letterSpacing=" + textPaint.getLetterSpacing()
                + ", elegantTextHeight=" + textPaint.isElegantTextHeight()
                + ", textLocale=" + textPaint.getTextLocales()
                + ", typeface=" + textPaint.getTypeface()
                + ", variationSettings=" + textPaint.getFontVariationSettings()
                + ", textDir=" + this.textDirection
                + ", breakStrategy=" + this.breakStrategy
                + ", hyphenationFrequency=" + this.hyphenationFrequency + "}";
    }
}

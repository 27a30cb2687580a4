/*
 * Restyles a Reset button between its enabled and disabled looks, either at once or with a 160 ms
 * fade. update picks the target colours from the current palette. apply draws them and writes them
 * back into the shared holders, so the next fade starts from what is on screen. The first update
 * always applies directly, because applied stays 0 until apply has run once.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * Keeps the Reset button of a floating style panel enabled only while there is something to reset
 * (the panel's values differ from the preset). The holders keep the colours and alpha the button
 * shows now, so a change can fade from them: textColor, backgroundColor, strokeColor, applied
 * (0 until the first update) and alpha.
 */
public final class BubbleStateTracker {
    public final LyricViewHolder resetButtonRef;
    public final Counter textColor;
    public final Counter backgroundColor;
    public final Counter strokeColor;
    public final SettingsUi ui;
    public final Counter applied;
    public final FloatHolder alpha;

    public BubbleStateTracker(LyricViewHolder resetButtonRef, Counter textColor, Counter backgroundColor, Counter strokeColor, SettingsUi ui, Counter applied, FloatHolder alpha) {
        this.resetButtonRef = resetButtonRef;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.strokeColor = strokeColor;
        this.ui = ui;
        this.applied = applied;
        this.alpha = alpha;
    }

    /** Shows the button as enabled or not; animate fades from the current look. */
    public final void update(boolean enabled, boolean animate) {
        Object value = this.resetButtonRef.value;
        if (value == null) {
            // A panel without a Reset button.
            return;
        }
        final TextView button = (TextView) value;
        AirLyricsPalette palette = UiHelper.getColorScheme(this.ui);
        final int toText = enabled ? palette.accent : palette.textMuted;
        final int toBackground = enabled ? palette.buttonBackground : palette.surface;
        final int toStroke = enabled ? palette.accent : palette.outline;
        final float toAlpha = enabled ? 1.0f : 0.55f;
        // The enabled and clickable states change at once; only the look fades.
        button.setEnabled(enabled);
        button.setClickable(enabled);
        // No fade before the first apply, because until then the holders do not describe the
        // button.
        if (!animate || this.applied.element == 0) {
            apply(button, toText, toBackground, toStroke, toAlpha);
            return;
        }
        // The start values are captured now, before the animator begins overwriting the holders on
        // every frame.
        final int fromText = this.textColor.element;
        final int fromBackground = this.backgroundColor.element;
        final int fromStroke = this.strokeColor.element;
        final float fromAlpha = this.alpha.element;
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        // A second update during a fade starts from the partly faded values, since apply stores
        // every frame.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(160L);
        animator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            // Example: at f = 0.5 the alpha goes from 0.55 toward 1.0 and reaches 0.775; colours
            // are blended per ARGB channel.
            apply(button, (Integer) evaluator.evaluate(f, fromText, toText), (Integer) evaluator.evaluate(f, fromBackground, toBackground),
                    (Integer) evaluator.evaluate(f, fromStroke, toStroke), fromAlpha + (toAlpha - fromAlpha) * f);
        });
        animator.start();
    }

    private void apply(TextView button, int text, int background, int stroke, float alpha) {
        button.setTextColor(text);
        // A new drawable is made on every call, so the fill and stroke are never shared with
        // another view.
        GradientDrawable drawable = new GradientDrawable();
        // A 99 dp radius rounds a button of normal height into a pill.
        drawable.setCornerRadius(this.ui.dpToPx(99));
        drawable.setColor(background);
        drawable.setStroke(this.ui.dpToPx(1), stroke);
        button.setBackground(drawable);
        button.setAlpha(alpha);
        this.textColor.element = text;
        this.backgroundColor.element = background;
        this.strokeColor.element = stroke;
        this.alpha.element = alpha;
        // Marks that the holders now describe the button, which lets later updates fade.
        this.applied.element = 1;
    }
}

/*
 * Lays out the given text as a vertical column with one TextView per character. Each letter starts
 * invisible, shifted down and tilted, which is the starting pose for an entrance animation. The
 * constructor creates and styles the letters and keeps them in letterViews. onDetachedFromWindow
 * stops the letters' view animations and every Animator in animators, so nothing keeps running
 * after the layout leaves the window.
 */
package unnamed;

import android.view.Gravity;
import android.animation.Animator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class AnimatedLetterLayout extends LinearLayout {

    public boolean animating;
    public final List colors;
    public final ArrayList letterViews;
    public final ArrayList animators;


    public AnimatedLetterLayout(SettingsUi activity, String text, List colors) {
        super(activity);
        this.colors = colors;
        this.letterViews = new ArrayList();
        this.animators = new ArrayList();
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        int length = text.length();
        int index = 0;

        // letterIndex and index both advance once per char, so letterIndex is the position of the
        // current letter and drives the cycling of colour and tilt.
        for(int letterIndex = 0; index < length; ++letterIndex) {
            char letter = text.charAt(index);
            ++index;
            TextView letterView = new TextView(activity);
            letterView.setText(String.valueOf(letter));
            letterView.setTextSize(17.0F);
            // Style 3 is Typeface.BOLD_ITALIC.
            letterView.setTypeface(Typeface.create(Typeface.SANS_SERIF, 3));
            List palette = this.colors;
            // Colours repeat through the palette, so it must not be empty because its size is the
            // modulus. With three colours, the fourth letter (index 3) takes colour 0.
            letterView.setTextColor(((Number)palette.get(letterIndex % palette.size())).intValue());
            // Alpha 0 and the 8dp downward offset are the resting start state; the letters stay
            // invisible until something animates them.
            letterView.setAlpha(0.0F);
            letterView.setTranslationY((float)activity.dpToPx(8));
            float rotation;
            // Tilt repeats every four letters as -7, 5, -4 and 6 degrees. For example, letter
            // index 5 gives 5 % 4 = 1, which is 5 degrees.
            switch(letterIndex % 4) {
            case 0:
               rotation = -7.0F;
               break;
            case 1:
               rotation = 5.0F;
               break;
            case 2:
               rotation = -4.0F;
               break;
            default:
               rotation = 6.0F;
            }

            letterView.setRotation(rotation);
            letterView.setPadding(0, 0, 0, activity.dpToPx(1));
            letterView.setIncludeFontPadding(false);
            letterView.setLetterSpacing(0.04F);
            // Soft white glow with a 10px blur, no offset and alpha 68 of 255.
            letterView.setShadowLayer(10.0F, 0.0F, 0.0F, Color.argb(68, 255, 255, 255));
            this.letterViews.add(letterView);
            this.addView((View)letterView);
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        ArrayList views = this.letterViews;
        int viewCount = views.size();
        for(int i = 0; i < viewCount; ++i) {
            View letterView = (TextView)views.get(i);
            // The listener is cleared before cancel, so cancelling does not run its cancel or end
            // callbacks against a detached view.
            letterView.animate().setListener(null);
            letterView.animate().cancel();
        }

        ArrayList running = this.animators;
        int animatorCount = running.size();
        for(int i = 0; i < animatorCount; ++i) {
            Animator animator = (Animator)running.get(i);
            animator.cancel();
        }

        // Clearing drops the references to the cancelled animators.
        running.clear();
        super.onDetachedFromWindow();
    }
}

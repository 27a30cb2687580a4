/*
 * String adapter that highlights the item whose text matches the ViewState's current text. The
 * constructor derives a ripple color list and a tinted background list from config via
 * updateColors. getView then builds a background from them for the matching row only, adding a
 * focus ring when the theme enables it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fensavio.airlyrics.R;
import com.google.android.material.focus.FocusRingDrawable;

public final class TintedArrayAdapter extends ArrayAdapter {

   /**
    * Background tints by state; null unless config has both a non-zero background color and text
    * colors.
    */
   public ColorStateList textColors;
   /**
    * Ripple colors for the pressed state; null when config has no text colors.
    */
   public ColorStateList rippleColors;
   public final ViewState config;

   public TintedArrayAdapter(ViewState config, Context ctx, int textViewResId, String[] objects) {
     super(ctx, textViewResId, objects);
     this.config = config;
     updateColors();
   }

   /**
    * Must run again after the config colors change, because getView reads only the lists cached
    * here.
    */
   public final void updateColors() {
     ViewState config = this.config;
     ColorStateList colors = config.textColor;
     ColorStateList riple;
     if (colors != null) {
       int[] pressedState = {android.R.attr.state_pressed};
       int[][] states = {pressedState, new int[0]};
       // The pressed state takes the text color's pressed shade, and every other state maps to 0,
       // which is fully transparent, so no ripple shows.
       int[] stateColors = {colors.getColorForState(pressedState, 0), 0};
       riple = new ColorStateList(states, stateColors);
     } else {
       riple = null;
     }
     rippleColors = riple;
     ColorStateList textColors = null;
     if (config.backgroundColor != 0 && config.textColor != null) {
       int[] hoveredState = {android.R.attr.state_hovered, -android.R.attr.state_pressed};
       int[] selectedState = {android.R.attr.state_selected, -android.R.attr.state_pressed};
       int sel = config.textColor.getColorForState(selectedState, 0);
       int touch = config.textColor.getColorForState(hoveredState, 0);
       int[][] states = {selectedState, hoveredState, new int[0]};
       // Selected and hovered states blend the matching text shade over backgroundColor, and any
       // other state, including any pressed one, shows plain backgroundColor.
       int[] stateColors = {
         ColorBlend.composite(sel, config.backgroundColor),
         ColorBlend.composite(touch, config.backgroundColor),
         config.backgroundColor
       };
       textColors = new ColorStateList(states, stateColors);
     }
     this.textColors = textColors;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
     View child = super.getView(position, convertView, parent);
     if (child instanceof TextView) {
       TextView textView = (TextView) child;
       ViewState config = this.config;
       // Selection compares the displayed row text with config.getText() as strings.
       boolean selected = config.getText().toString().contentEquals(textView.getText());
       FocusRingDrawable ring = null;
       Drawable bg = null;
       if (selected && config.backgroundColor != 0) {
         Drawable fill = new ColorDrawable(config.backgroundColor);
         if (rippleColors != null) {
           // The fill is tinted with the state list and wrapped in a ripple with no mask.
           fill.setTintList(textColors);
           RippleDrawable ripple = new RippleDrawable(rippleColors, fill, null);
           Context ctx = getContext();
           // The focus ring is added only when the theme's focusRingsEnabled attribute is true,
           // defaulting to false, and the ripple becomes its callback for redraws.
           if (LyricsUiUtils.resolveBooleanAttr(ctx.getTheme(), R.attr.focusRingsEnabled, false)) {
             ring = new FocusRingDrawable(ctx, FocusRingDrawable.p);
             ripple.addLayer(ring);
             ring.setCallback(ripple);
           }
           if (ring != null) {
             int[] radii = config.radii;
             ring.o.x = radii;
           }
           bg = ripple;
         } else {
           bg = fill;
         }
       }
       // Unselected rows, or a zero background color, get a null background, which also clears one
       // left on a recycled view.
       textView.setBackground(bg);
     }
     return child;
   }
 }

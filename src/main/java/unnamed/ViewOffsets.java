/*
 * Pairs a view with top and left offsets, both starting at zero.
 */
package unnamed;

import android.view.View;

public final class ViewOffsets {

   public final View view;
   public int offsetTop;
   public int offsetLeft;


   public ViewOffsets(View view) {
      this.view = view;
   }
}

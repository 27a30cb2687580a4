/*
 * Adapts the platform inset-animation callback to a TranslationHelper. The first time a platform
 * animation is seen, it gets a ProgressAnimState wrapper stored in animationStates. Because of
 * that, its prepare, start, progress and end calls all reach the helper with the same object.
 * onEnd drops the mapping. onProgress reuses one buffer across frames and gives the helper a
 * read-only view of it.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends android.view.WindowInsetsAnimation.Callback {

   public final HashMap animationStates;
   public final TranslationHelper callback;
   public List animatingList;
   public ArrayList animationsBuffer;

   public InsetsAnimationCallback(TranslationHelper callback) {
      // Dispatch mode 0 is DISPATCH_MODE_STOP, so the animation is not passed on to child views.
      super(0);
      this.animationStates = new HashMap();
      this.callback = callback;
   }

   public final ProgressAnimState lookupAnimation(WindowInsetsAnimation animation) {
      HashMap states = this.animationStates;
      ProgressAnimState state = (ProgressAnimState)states.get(animation);
      if (state == null) {
         state = new ProgressAnimState(0, null, 0L);
         state.impl = new WindowInsetsAnimationCompatImpl(animation);
         states.put(animation, state);
      }

      return state;
   }

   public final void onEnd(WindowInsetsAnimation animation) {
      // The helper is told first and the entry removed afterwards; removing it first would make
      // the lookup create a fresh state.
      this.callback.onEnd(this.lookupAnimation(animation));
      this.animationStates.remove(animation);
   }

   public final void onPrepare(WindowInsetsAnimation animation) {
      this.callback.onStart(this.lookupAnimation(animation));
   }

   public final WindowInsets onProgress(WindowInsets insets, List runningAnimations) {
      if (this.animationsBuffer == null) {
         ArrayList buffer = new ArrayList(runningAnimations.size());
         this.animationsBuffer = buffer;
         // The unmodifiable view wraps the same buffer, so it stays current across frames, but its
         // contents change on each call.
         this.animatingList = Collections.unmodifiableList(buffer);
      } else {
         this.animationsBuffer.clear();
      }

      // Walks from last to first, so the buffer holds the reverse of the platform order: [a, b, c]
      // becomes [c, b, a].
      for(int i = runningAnimations.size() - 1; i >= 0; --i) {
         WindowInsetsAnimation animation = (WindowInsetsAnimation)runningAnimations.get(i);
         ProgressAnimState state = this.lookupAnimation(animation);
         float fraction = animation.getFraction();
         state.impl.setProgress(fraction);
         this.animationsBuffer.add(state);
      }

      // The helper receives the compat insets, and the converted result of those insets is what
      // goes back to the platform.
      WindowInsetsCompat compatInsets = WindowInsetsCompat.toCompat(insets, null);
      List animating = this.animatingList;
      this.callback.onProgress(compatInsets, animating);
      return compatInsets.toWindowInsets();
   }

   public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
      ProgressAnimState state = this.lookupAnimation(animation);
      EditTextWatcher compatBounds = new EditTextWatcher(bounds);
      this.callback.onEndInsets(state, compatBounds);
      InsetsApi30Helper.initialize();
      // The returned bounds are rebuilt from compatBounds, so any change the helper made to lower
      // or upper takes effect.
      return InsetsApi30Helper.createInsetsBounds(((InsetsCompat)compatBounds.lower).toInsets(), ((InsetsCompat)compatBounds.upper).toInsets());
   }
}

/*
 * Seek bar listener that shows an offset value as prefix, number and suffix text, and reports user
 * changes through two callbacks. onChange fires on every user move. onRelease fires at once when
 * there is no drag, or once at the end of a drag if the value changed during it. dragState marks
 * an active drag, dragFlag records a change during it, and valueHolder keeps the last value for
 * the release call.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
   public final byte suffixIndex;
   public final Counter valueHolder;
   public final TextView valueView;
   public final SettingsUi context;
   public final String prefix;
   public final String suffix;
   public final ItemMapper onChange;
   public final FlagHolder dragState;
   public final FlagHolder dragFlag;
   public final ItemMapper onRelease;

   public SeekBarProgressListener(int suffixIndex, Counter valueHolder, TextView valueView, SettingsUi context, String prefix, String suffix, ItemMapper onChange, FlagHolder dragState, FlagHolder dragFlag, ItemMapper onRelease) {
      this.suffixIndex = (byte)suffixIndex;
      this.valueHolder = valueHolder;
      this.valueView = valueView;
      this.context = context;
      this.prefix = prefix;
      this.suffix = suffix;
      this.onChange = onChange;
      this.dragState = dragState;
      this.dragFlag = dragFlag;
      this.onRelease = onRelease;
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      Object[] formatArgs = new Object[3];
      int offset = this.suffixIndex;
      // suffixIndex is added as an offset, so with suffixIndex 1 a raw progress of 0 is shown and
      // reported as 1.
      progress += offset;
      this.valueHolder.element = progress;
      Integer boxedValue = progress;
      String suffix = this.suffix;
      formatArgs[0] = this.prefix;
      formatArgs[1] = boxedValue;
      formatArgs[2] = suffix;
      String label = this.context.getString(R.string.field_value_with_suffix, formatArgs);
      this.valueView.setText(label);
      if (fromUser) {
         this.onChange.map(progress);
         FlagHolder dragState = this.dragState;
         if (dragState.enabled) {
            // While dragging, remember that a release notification is pending.
            this.dragFlag.enabled = true;
            return;
         }

         ItemMapper onRelease = this.onRelease;
         if (onRelease != null) {
            // A user change outside a drag reports onRelease right away.
            onRelease.map(progress);
         }
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
      this.dragState.enabled = true;
      // Clears any pending release left over before this drag began.
      this.dragFlag.enabled = false;
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
      this.dragState.enabled = false;
      FlagHolder dragFlag = this.dragFlag;
      if (dragFlag.enabled) {
         ItemMapper onRelease = this.onRelease;
         if (onRelease != null) {
            int value = this.valueHolder.element;
            onRelease.map(value);
         }
      }

      // Cleared even when onRelease is null, so each drag gives at most one release call.
      dragFlag.enabled = false;
   }
}

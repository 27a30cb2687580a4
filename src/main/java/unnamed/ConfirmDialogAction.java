/*
 * Builds and shows one of two confirmation dialogs when computed. Kind 0 asks whether to search
 * online again and replace the cached result. Any other kind asks whether to delete all saved
 * lyrics. Strings come from the resources of context, and the dialog is shown on host with a
 * TaskCallable bound to context (code 4 or 7) as the confirm action.
 */
package unnamed;

import com.fensavio.airlyrics.R;

public final class ConfirmDialogAction implements LazyValue {
   public final byte kind;
   public final SettingsUi host;
   public final SettingsUi context;

   public ConfirmDialogAction(SettingsUi host, SettingsUi context, byte kind) {
      this.kind = kind;
      this.host = host;
      this.context = context;
   }

   @Override
   public final Object compute() {
      byte kind = this.kind;
      SettingsUi context = this.context;
      String title;
      String message;
      String confirmLabel;
      TaskCallable onConfirm;
      switch(kind) {
      case 0:
         title = context.getString(R.string.ui_search_online_again_confirm);
         // getClass() only dereferences the string, so a null resource result fails here with a
         // NullPointerException.
         title.getClass();
         message = context.getString(R.string.ui_search_online_replace_cache_msg);
         message.getClass();
         confirmLabel = context.getString(R.string.ui_search);
         confirmLabel.getClass();
         onConfirm = new TaskCallable(context, (byte)4);
         // Both branches pass the same trailing arguments and return ProfileOpCodes.typeTen, so
         // the result does not tell a caller which dialog was shown.
         UiHelper.showConfirmDialog(this.host, title, message, confirmLabel, null, onConfirm, 24);
         return ProfileOpCodes.typeTen;
      default:
         title = context.getString(R.string.ui_delete_all_saved_lyrics_confirm);
         title.getClass();
         message = context.getString(R.string.ui_delete_all_saved_lyrics_message);
         message.getClass();
         confirmLabel = context.getString(R.string.ui_delete);
         confirmLabel.getClass();
         onConfirm = new TaskCallable(context, (byte)7);
         UiHelper.showConfirmDialog(this.host, title, message, confirmLabel, null, onConfirm, 24);
         return ProfileOpCodes.typeTen;
      }
   }
}

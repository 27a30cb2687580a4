/*
 * Click handler for two settings controls. Kind 0 toggles the theme mode through the host's state
 * holder, and any other kind opens a language choice dialog titled with the ui_language string.
 */
package unnamed;

import android.view.View;

import com.fensavio.airlyrics.R;

public final class SettingsClickListener implements View.OnClickListener {
   public final byte kind;
   public final SettingsUi host;

   public SettingsClickListener(SettingsUi context, byte kind) {
      this.kind = kind;
      this.host = context;
   }

   @Override
   public final void onClick(View view) {
      byte kind = this.kind;
      SettingsUi host = this.host;
      switch(kind) {
      case 0:
         host.getStateHolder().toggleThemeMode.compute();
         break;
      default:
         LanguageSetting setting = host.buildLanguageSetting();
         LyricViewHolder dialogHolder = new LyricViewHolder();
         String title = host.getString(R.string.ui_language);
         ChoiceListFunction onChoice = new ChoiceListFunction(setting, dialogHolder, host, host, (byte)0);
         // The created dialog is stored in dialogHolder, which ChoiceListFunction also holds, so
         // the choice handler can reach the dialog once it is shown.
         dialogHolder.value = UiHelper.showDialog(host, title, null, null, null, null, onChoice, null, null, 472);
      }

   }
}

/*
 * Routes a list item click in an alert dialog to the params' click listener with the clicked
 * position, then dismisses the dialog unless stayOpenOnItemClick is set.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams builder;
  public final AlertDialogHelper holder;

  public DialogItemClickListener(DialogParams p, AlertDialogHelper holder) {
    builder = p;
    this.holder = holder;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
    DialogParams alertparams = builder;
    DialogInterface.OnClickListener listener = alertparams.onClickListener;
    // onClickListener must be non-null, and it runs before any dismissal.
    listener.onClick(holder.dialogInterface, i);
    if (!alertparams.stayOpenOnItemClick) {
      holder.dialogInterface.dismiss();
    }
  }
 }

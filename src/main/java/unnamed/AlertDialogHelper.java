/*
 * Holds the state for building an alert dialog. The constructor reads layout resource ids and the
 * icon flag from the alert-dialog style, prepares a button click listener and a parameter holder
 * that refers to the dialog weakly, and requests a window feature from the dialog's delegate. The
 * view, button and list fields start unset and are filled later. inflateAndReplace picks which of
 * two candidate views becomes the container, inflating it first when it is a ViewStub.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.fensavio.airlyrics.R;

import java.lang.ref.WeakReference;

public final class AlertDialogHelper {

	public final Context context;
	public final DialogInterface2 dialogInterface;
	public final Window window;
	public CharSequence title;
	public View customView;
	public final int layoutResId;
	public final int buttonLayoutResId;
	public final int titleLayoutResId;
	public final int listLayoutResId;
	public Drawable icon;
    public TextView titleView;
    public TextView messageView;
	public ImageView iconView;
    public Button positiveButton;
	public Button negativeButton;
	public Button neutralButton;
    public NestedScrollView scrollView;
    public final boolean hasIcon;
	public int checkedItem;
    public AlertController$RecycleListView listView;
    public ListAdapter listAdapter;
	public final ButtonClickListener handler;
	public final DialogHandler dialogParams;

	public AlertDialogHelper(Context context, DialogInterface2 dialogInterface, Window window) {
		// Starts at -1, which is below any valid list index.
		this.checkedItem = -1;
		this.handler = new ButtonClickListener(this, (byte) 1);
		this.context = context;
		this.dialogInterface = dialogInterface;
		this.window = window;
		
		DialogHandler params = new DialogHandler();
		// Held weakly so that the params object does not keep the dialog alive.
		params.dialogRef = new WeakReference(dialogInterface);
		this.dialogParams = params;

		TypedArray attrs = context.obtainStyledAttributes(null, Styleables.ALERT_DIALOG, R.attr.alertDialogStyle, 0);
		this.layoutResId = attrs.getResourceId(0, 0);
		attrs.getResourceId(2, 0);
		this.listLayoutResId = attrs.getResourceId(4, 0);
		attrs.getResourceId(5, 0);
		this.buttonLayoutResId = attrs.getResourceId(7, 0);
		this.titleLayoutResId = attrs.getResourceId(3, 0);
		this.hasIcon = attrs.getBoolean(6, true);
		attrs.getDimensionPixelSize(1, 0);

		// Returns the TypedArray to the system, so every attribute has to be read before this
		// call.
		attrs.recycle();

		DialogDelegate dialog = dialogInterface.getDelegate();
		dialog.requestWindowFeature(1);

	}

	/**
	 * Prefers existing; when both views are given, replacement is detached from its parent so that
	 * only existing stays in the layout. A ViewStub is inflated, which puts the inflated view in
	 * its place. The result is cast to ViewGroup, so a view that is not a group throws
	 * ClassCastException, and two null arguments return null.
	 */
	public static ViewGroup inflateAndReplace(View existing, View replacement) {
		if (existing == null) {
			return (ViewGroup) ((replacement instanceof ViewStub) ? ((ViewStub) replacement).inflate() : replacement);
		}
		if (replacement != null) {
			ViewParent parent = replacement.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(replacement);
			}
		}
		return (ViewGroup) ((existing instanceof ViewStub) ? ((ViewStub) existing).inflate() : existing);
	}
}

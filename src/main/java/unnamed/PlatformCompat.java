/*
 * Static helpers that reach newer framework APIs through one class. Most forward a single call,
 * several with a fixed argument (true, null or false); computeSystemWindowInsets also converts
 * between Rect and Insets.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowInsets;
import android.widget.PopupWindow;

public abstract class PlatformCompat {
    /**
     * Wraps the Rect in WindowInsets, lets the view compute what it consumes (the local part goes
     * into outLocalInsets), then overwrites the input Rect in place with the remaining system
     * window insets.
     */
    public static void computeSystemWindowInsets(View view, Rect insets, Rect outLocalInsets) {
        Insets systemWindowInsets = view.computeSystemWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(insets)).build(), outLocalInsets).getSystemWindowInsets();
        insets.set(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }

    public static Insets getOpticalInsets(Drawable drawable) {
        return drawable.getOpticalInsets();
    }

    public static Insets createInsets(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }

    public static void registerLifecycleCallbacks(Activity activity, android.app.Application.ActivityLifecycleCallbacks callbacks) {
        activity.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Always passes true.
     */
    public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder) {
        builder.setAllowSystemGeneratedContextualActions(true);
    }

    /**
     * Passing null clears any bubble metadata already set on the builder.
     */
    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    /**
     * Marks the action as a regular, non-contextual action.
     */
    public static void setNotContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    /**
     * The epicenter bounds are the rectangle that the popup's enter and exit transitions use as
     * their origin.
     */
    public static void setEpicenterBounds(DropdownPopupWindow popupWindow, Rect rect) {
        popupWindow.setEpicenterBounds(rect);
    }

    public static void setClippedToScreen(DropdownPopupWindow popupWindow) {
        popupWindow.setIsClippedToScreen(true);
    }

    public static void setNotTouchModal(PopupWindow popupWindow) {
        popupWindow.setTouchModal(false);
    }
}

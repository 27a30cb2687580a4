/*
 * Manages the service's floating lyrics overlay. showOverlay builds a styled text view at the
 * saved position and adds it, updateLayout reapplies the style, refreshFlags switches
 * click-through, and hideOverlay removes the view. overlayView and layoutParams are stored
 * together only after a successful add and cleared together on hide, so a null view means nothing
 * is shown. Each operation catches any failure, hides the overlay and returns false, and
 * visibility changes reach the listener as TRUE or FALSE.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.util.LruCache;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.fensavio.airlyrics.R;
import com.fensavio.airlyrics.floating.FloatingLyricsService;

public final class FloatingLyricsWindow {

	public final FloatingLyricsService service;
	public final SwitchedTaskCallback listener;
	public final WindowManager windowManager;
	public final int touchSlop;
	public AlphaScaleView overlayView;
	public WindowManager.LayoutParams layoutParams;
	public int lastX;
	public int lastY;
	public float touchOffsetX;
	public float touchOffsetY;

	public FloatingLyricsWindow(FloatingLyricsService service, SwitchedTaskCallback listener) {
		this.service = service;
		this.listener = listener;
		Object sys = service.getSystemService("window");
		this.windowManager = (WindowManager) sys;
		touchSlop = ViewConfiguration.get(service).getScaledTouchSlop();
	}

	public final void applyStyle(AlphaScaleView view) {
		PresetValues presets = DefaultStyles.DEFAULT;
		Context context = this.service;
		LyricsStyle style = DefaultStyles.load(context);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Width is a percentage of the screen width: 80 percent of 1080 pixels gives 864. Setting
		// both the min and the max width fixes the view at that width.
		int width = (int)(screenWidth * style.maxWidthPercent / 100.0F);
		view.setTextSize(style.textSize);
		LruCache cache = FontFiles.fontCache;
		FontFiles.apply(view, style.font, style.fontWeight);
		view.setTextColor(style.textColor);
		view.setGravity(style.gravity);
		view.setTextAlignment(1);
		view.setMinWidth(width);
		view.setMaxWidth(width);
		int paddingHorizontal = style.paddingHorizontal;
		int paddingLeft = this.dpToPx(paddingHorizontal);
		int paddingVertical = style.paddingVertical;
		view.setPadding(paddingLeft, this.dpToPx(paddingVertical), this.dpToPx(paddingHorizontal), this.dpToPx(paddingVertical));
		// With a positive radius the shadow has no offset and its alpha is multiplied by the text
		// alpha. For text alpha 128 and shadow alpha 255, (128 * 255 + 127) / 255 = 128; the +127
		// rounds to nearest.
		if (style.shadowRadius > 0.0F) {
			int shadowColor = style.shadowColor;
			int textAlpha = Color.alpha(style.textColor);
			int shadowAlpha = Color.alpha(shadowColor);
			// shadow alpha is scaled by the text alpha
			view.setShadowLayer(style.shadowRadius, 0.0F, 0.0F,
					Color.argb(AppUtils.coerceInInt((AppUtils.coerceInInt(textAlpha, 0, 255) * shadowAlpha + 127) / 255, 0, 255),
							Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor)));
		} else {
			// A zero radius with a zero colour clears any shadow left from an earlier style.
			view.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
		}

		// Stays null when the background is disabled, so setBackground removes any earlier
		// background.
		GradientDrawable background = null;
		if (style.backgroundEnabled) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setCornerRadius((float)this.dpToPx(style.cornerRadius));
			int color = style.backgroundColor;
			int alpha = style.backgroundAlpha;
			int clampedAlpha = AppUtils.coerceInInt(alpha, 0, 255);
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			drawable.setColor(Color.argb(clampedAlpha, red, green, blue));
			background = drawable;
		}

		view.setBackground(background);
	}

	public final boolean updateLayout() {

		// With nothing shown there is nothing to update, and that counts as success.
		if (this.overlayView == null || this.layoutParams == null) {
			return true;
		}
		AlphaScaleView view = this.overlayView;
		WindowManager.LayoutParams params = this.layoutParams;
		Object outcome;
		try {
			this.applyStyle(view);
			this.windowManager.updateViewLayout(view, params);
			outcome = Boolean.TRUE;
		} catch (Throwable error) {
			outcome = new ErrorResult(error);
		}

		// A failure in restyling or in updateViewLayout tears the overlay down and notifies the
		// listener before false is returned.
		Throwable failure = Results.exceptionOrNull(outcome);
		if (failure != null) {
			this.hideOverlay(true);
			outcome = Boolean.FALSE;
		}

		return ((Boolean) outcome).booleanValue();
	}

	public final int dpToPx(int dp) {
		// The result is truncated toward zero: 12 dp at density 2.75 gives 33 px, and 5 dp at
		// density 1.5 gives 7.
		return (int)((float) dp * this.service.getResources().getDisplayMetrics().density);
	}

	public final boolean hideOverlay(boolean notify) {
		AlphaScaleView view = this.overlayView;
		// Also true when no view exists, so false means only that removeView threw.
		boolean removed = true;
		if (view != null) {
			Object outcome;
			try {
				this.windowManager.removeView(view);
				outcome = ProfileOpCodes.typeTen;
			} catch (Throwable error) {
				outcome = new ErrorResult(error);
			}

			removed = !(outcome instanceof ErrorResult);
		}

		// State is cleared whether or not removeView succeeded, so the next showOverlay always
		// builds a fresh view.
		this.overlayView = null;
		this.layoutParams = null;
		if (notify) {
			this.listener.map(Boolean.FALSE);
		}

		return removed;
	}

	public final boolean isAttached() {
		boolean showing = false;
		if (this.overlayView != null) {
			showing = true;
		}

		return showing;
	}

	public final boolean showOverlay() {
		Context context = this.service;
		// Without overlay permission, any existing overlay is removed and the listener is told
		// FALSE.
		if (!Settings.canDrawOverlays(context)) {
			this.hideOverlay(true);
			return false;
		} else {
			boolean updated;
			AlphaScaleView view;
			// A view that is already shown is only restyled, and the listener gets TRUE only when
			// that succeeds.
			if (this.overlayView != null) {
				updated = this.updateLayout();
				if (updated) {
					this.listener.map(Boolean.TRUE);
				}

				return updated;
			} else {
				view = new AlphaScaleView(context, null);
				view.alpha = 1.0F;
				view.scaleX = 1.0F;
				view.scaleY = 1.0F;
				view.setText(R.string.ui_waiting_for_media_message);
				view.setIncludeFontPadding(false);
				PresetValues presets = DefaultStyles.DEFAULT;
				Context applicationContext = context.getApplicationContext();
				Context prefsContext;
				if (applicationContext == null) {
					prefsContext = context;
				} else {
					prefsContext = applicationContext;
				}

				// The saved position comes from the "floating_lyrics_style" preferences and
				// defaults to x 100 and y 300; the application context is used when it is
				// available.
				SharedPreferences preferences = prefsContext.getSharedPreferences("floating_lyrics_style", 0);
				int posX = preferences.getInt("pos_x", 100);
				int posY = preferences.getInt("pos_y", 300);
				int flags;
				// Click-through mode uses flags 24, which is the normal value 8 plus bit 16;
				// refreshFlags chooses from the same pair.
				if (DefaultStyles.isClickThrough(context)) {
					flags = 24;
				} else {
					flags = 8;
				}
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2, 2038, flags, -3);

				params.gravity = 8388659;
				params.x = posX;
				params.y = posY;
				view.setOnTouchListener(new FloatingDragListener(this));

				Object outcome;
				try {
					this.applyStyle(view);
					this.windowManager.addView(view, params);
					// View and params are stored only after addView succeeds. If listener.map
					// throws, the catch treats it as a failure and hideOverlay removes the added
					// view.
					this.overlayView = view;
					this.layoutParams = params;
					outcome = Boolean.TRUE;
					this.listener.map(outcome);
				} catch (Throwable error) {
					outcome = new ErrorResult(error);
				}

				Throwable failure = Results.exceptionOrNull(outcome);
				if (failure != null) {
					this.hideOverlay(true);
					outcome = Boolean.FALSE;
				}

				return ((Boolean) outcome).booleanValue();
			}
		}
	}

	public final boolean refreshFlags() {
		if (this.overlayView == null || this.layoutParams == null) {
			return true;
		}
		AlphaScaleView view = this.overlayView;
		WindowManager.LayoutParams params = this.layoutParams;
		Object outcome;
		try {
			PresetValues presets = DefaultStyles.DEFAULT;
			int flags = DefaultStyles.isClickThrough(this.service) ? 24 : 8;
			params.flags = flags;
			this.windowManager.updateViewLayout(view, params);
			outcome = Boolean.TRUE;
		} catch (Throwable error) {
			outcome = new ErrorResult(error);
		}

		Throwable failure = Results.exceptionOrNull(outcome);
		if (failure != null) {
			this.hideOverlay(true);
			outcome = Boolean.FALSE;
		}

		return ((Boolean) outcome).booleanValue();
	}
}

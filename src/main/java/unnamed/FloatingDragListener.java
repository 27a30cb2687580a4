/*
 * Lets the user drag and tap the floating lyrics overlay. A press records the window's position
 * and the raw touch point, each move shifts the window by the finger's travel, and a release may
 * count as a click and then stores the final position. The shared FloatingLyricsWindow holds the
 * start point between events. The lock setting is reread on every event, so a locked window
 * ignores drags but still reports taps.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class FloatingDragListener implements View.OnTouchListener {
    public final FloatingLyricsWindow state;

    public FloatingDragListener(FloatingLyricsWindow state) {
        this.state = state;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        FloatingLyricsWindow window = this.state;
        Context context = window.service;
        WindowManager.LayoutParams params = window.layoutParams;
        // Without layout params there is nothing to move, so the event is left unconsumed.
        if (params == null) {
            return false;
        } else {
            boolean locked = DefaultStyles.isLocked(context);
            switch(event.getActionMasked()) {
                // ACTION_DOWN: records the window and finger start points that the move and tap
                // arithmetic below both rely on.
                case 0:
                    window.lastX = params.x;
                    window.lastY = params.y;
                    window.touchOffsetX = event.getRawX();
                    window.touchOffsetY = event.getRawY();
                    return true;
                // ACTION_UP: a release within touchSlop of the press on both axes counts as a tap.
                // With touchSlop 8, a press at (300,500) released at (305,503) clicks.
                case 1:
                    float slop = window.touchSlop;
                    if (Math.abs(event.getRawX() - window.touchOffsetX) <= slop && Math.abs(event.getRawY() - window.touchOffsetY) <= slop) {
                        view.performClick();
                    }

                    // The position is saved with apply, which does not block, under the same file
                    // and keys that the cancel case uses.
                    if (!locked) {
                        int x = params.x;
                        int y = params.y;
                        Context applicationContext = context.getApplicationContext();
                        Context prefsContext = context;
                        if (applicationContext != null) {
                            prefsContext = applicationContext;
                        }

                        SharedPreferences prefs = prefsContext.getSharedPreferences("floating_lyrics_style", 0);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("pos_x", x);
                        editor.putInt("pos_y", y);
                        editor.apply();
                    }

                    return true;
                // ACTION_MOVE: new position = start position + finger travel. A press at (300,500)
                // with the window at (40,80), moved to (330,470), puts the window at (70,50).
                case 2:
                    // A locked window falls through to the cancel case, whose guard also fails,
                    // and then to default, returning true without moving.
                    if (!locked) {
                        params.x = window.lastX + (int)(event.getRawX() - window.touchOffsetX);
                        params.y = window.lastY + (int)(event.getRawY() - window.touchOffsetY);

                        Object result;
                        try {
                            window.windowManager.updateViewLayout(view, params);
                            result = ProfileOpCodes.typeTen;
                        } catch (Throwable e) {
                            result = new ErrorResult(e);
                        }

                        // A failed layout update hides the overlay, and the event is reported as
                        // unconsumed.
                        if (Results.exceptionOrNull(result) != null) {
                            window.hideOverlay(true);
                        }

                        return !(result instanceof ErrorResult);
                    }
                case 3:
                    // ACTION_CANCEL stores the position as a release does, but never clicks.
                    if (!locked) {
                        int x = params.x;
                        int y = params.y;
                        Context applicationContext = context.getApplicationContext();
                        Context prefsContext = context;
                        if (applicationContext != null) {
                            prefsContext = applicationContext;
                        }

                        SharedPreferences prefs = prefsContext.getSharedPreferences("floating_lyrics_style", 0);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("pos_x", x);
                        editor.putInt("pos_y", y);
                        editor.apply();
                        return true;
                    }
                default:
                    return true;
            }
        }
    }
}

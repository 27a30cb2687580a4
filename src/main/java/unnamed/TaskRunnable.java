/*
 * Packs one of five small UI or startup tasks, together with the three objects it needs, into a
 * single Runnable that can be posted. kind picks the task and decides how first, second and third
 * are cast.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.concurrent.ThreadPoolExecutor;

public final class TaskRunnable implements Runnable {
    // Selects which task run() performs.
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Passes newState to the watcher's target only when the watcher accepts the
                // snapshot.
                DisplayScopeWatcher value = (DisplayScopeWatcher) first;
                ScopeCallback snapshot = (ScopeCallback) second;
                FloatingState newState = (FloatingState) third;
                if (value.accepts(snapshot)) {
                    value.target.map(newState);
                }
                break;
            case 1:
                // Builds the emoji font configuration from the sink's context, puts the executor
                // on the loader under its lock, and starts loading with a LoadCallback. A missing
                // configuration or any Throwable goes to onFailure, after which the executor is
                // shut down.
                EventSink sink = (EventSink) first;
                UiHelper emojiCompatInitializer = (UiHelper) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                try {
                    EmojiFontConfig fontConfig = UiHelper.createEmojiConfig(sink.context);
                    if (fontConfig != null) {
                        // A loader that is not a FontRequestLoader fails this cast inside the try
                        // and so also ends in onFailure.
                        FontRequestLoader emojiCompat = (FontRequestLoader) (MetadataLoader) fontConfig.loader;
                        synchronized (emojiCompat.lock) {
                            emojiCompat.executor = executor;
                        }
                        ((MetadataLoader) fontConfig.loader).load(new LoadCallback(emojiCompatInitializer, executor));
                    } else {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                } catch (Throwable e) {
                    emojiCompatInitializer.onFailure(e);
                    executor.shutdown();
                }
                break;
            case 2:
                FrameLayout fabContainer = (FrameLayout) first;
                View fab = (View) second;
                LinearLayout rowContainer = (LinearLayout) third;
                int[] fabLocation = new int[2];
                int[] endLocation = new int[2];
                fabContainer.getLocationOnScreen(fabLocation);
                fab.getLocationOnScreen(endLocation);
                // The start offset runs from the container's centre to the fab's centre in screen
                // coordinates. Example: container at x 0, width 400, and fab at x 300, width 56,
                // give startX = 300 + 28 - 0 - 200 = 128.
                float startX = (float) (endLocation[0] + fab.getWidth() / 2.0f - fabLocation[0] - fabContainer.getWidth() / 2.0f);
                float startY = (float) (endLocation[1] + fab.getHeight() / 2.0f - fabLocation[1] - fabContainer.getHeight() / 2.0f);
                rowContainer.setTranslationX(startX);
                rowContainer.setTranslationY(startY);
                // The container fades in over 120 ms while the row fades, scales and slides back
                // to zero offset over 240 ms with an overshoot.
                fabContainer.animate().alpha(1.0f).setDuration(120L).start();
                rowContainer.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).translationX(0.0f).translationY(0.0f).setDuration(240L).setInterpolator(new OvershootInterpolator(0.72f)).start();
                break;
            case 3:
                // The keyboard is shown only when the flag is enabled, the field is attached to a
                // window and it takes focus; a missing InputMethodManager skips the call.
                FlagHolder isAdding = (FlagHolder) first;
                EditText input = (EditText) second;
                Context context = (SettingsUi) third;
                if (isAdding.enabled && input.isAttachedToWindow() && input.requestFocus()) {
                    Object inputService = context.getSystemService("input_method");
                    InputMethodManager imm = (InputMethodManager) (inputService instanceof InputMethodManager ? (InputMethodManager) inputService : null);
                    if (imm != null) {
                        imm.showSoftInput(input, 0);
                    }
                }
                break;
            default:
                FrameLayout fab2 = (FrameLayout) first;
                LinearLayout scrim = (LinearLayout) second;
                SettingsUi settingsUi = (SettingsUi) third;
                // Skipped until the fab has a parent and the scrim has a non-zero size.
                if (fab2.getParent() != null && scrim.getWidth() != 0 && scrim.getHeight() != 0) {
                    Rect rect = new Rect();
                    fab2.getDrawingRect(rect);
                    scrim.offsetDescendantRectToMyCoords(fab2, rect);
                    // Grows the fab's hit area to at least 48 dp, in the scrim's coordinates.
                    // Example: 48 dp = 144 px and a 100x160 px fab give expandH = 22 and expandV =
                    // -8, clamped to 0.
                    int minTouchSize = settingsUi.dpToPx(48);
                    int expandH = (minTouchSize - rect.width()) / 2;
                    if (expandH < 0) {
                        expandH = 0;
                    }
                    int expandV = (minTouchSize - rect.height()) / 2;
                    if (expandV < 0) {
                        expandV = 0;
                    }
                    rect.inset(-expandH, -expandV);
                    // intersect cuts the area to the scrim's bounds and returns false when they do
                    // not overlap, in which case no delegate is set.
                    if (rect.intersect(0, 0, scrim.getWidth(), scrim.getHeight())) {
                        scrim.setTouchDelegate(new TouchDelegate(rect, fab2));
                    }
                }
                break;
        }
    }
}

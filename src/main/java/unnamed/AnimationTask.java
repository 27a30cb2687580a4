/*
 * Runs one of ten UI or scheduling actions, chosen by the byte tag given at construction, so a
 * single Runnable class can be posted to handlers, animators and view callbacks. The two Object
 * fields carry each action's arguments, and each case casts them to the types it expects, so a tag
 * paired with arguments of other types fails with a ClassCastException when run. Several cases
 * chain further work by building DeferredRunnable or FadeInRunnable tasks with their own tags.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class AnimationTask implements Runnable {
    /**
     * Selects the action in run(): tags 0 through 9 each have a case, and any other value falls
     * through to the typeface case.
     */
    public final byte type;
    /**
     * First argument, whose type depends on the tag, such as a container view, a guard queue or a
     * settings UI.
     */
    public final Object first;
    public final Object second;

    /**
     * The tag comes last, after the two arguments, so callers must keep the argument order that
     * the chosen case casts to.
     */
    public AnimationTask(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // Any tag outside 0 to 9, including negative bytes, reaches the default branch and is
        // treated as a TypefaceTarget receiving a Typeface.
        switch (type) {

                /**
                 * Reapplies insets on the container and animates the inner panel in.
                 */
                case 0: {
                    FrameLayout view = (FrameLayout) first;
                    final ViewGroup innerPanel = (ViewGroup) second;
                    WeakHashMap registry = CompatViews.viewMap;
                    // Insets are requested again before the entrance animation, so the panel
                    // animates within the container's updated layout.
                    view.requestApplyInsets();
                    // Ends at full opacity, unit scale and zero vertical offset over 180 ms;
                    // withLayer renders the panel on a hardware layer only while the animation
                    // runs.
                    innerPanel.animate()
                            .alpha(1f)
                            .scaleX(1f)
                            .scaleY(1f)
                            .translationY(0f)
                            .setDuration(180L)
                            .setInterpolator(new DecelerateInterpolator())
                            .withLayer()
                            .start();
                    break;
                }

                /**
                 * Runs the callback and always releases the guard afterwards.
                 */
                case 1: {
                    SerialTaskQueue guard = (SerialTaskQueue) first;
                    Runnable r = (Runnable) second;
                    // The finally block releases the guard even when the callback throws, and the
                    // exception still propagates to the caller of run().
                    try {
                        r.run();
                    } finally {
                        guard.release();
                    }
                    break;
                }

                /**
                 * Updates the preview outline so it matches the measured size and position
                 * of the text view.
                 */
                case 2: {
                    SettingsUi this1 = (SettingsUi) first;
                    TextView view = (TextView) second;
                    // Nothing happens when the host has no primary preview, so this task is a
                    // no-op until that view exists.
                    PreviewView preview = this1.host.viewRefs.primaryView;
                    if (preview != null) {
                        View positionTarget = null;
                        // The outline is positioned against the text view's parent when that
                        // parent is a View, otherwise against the text view itself.
                        ViewParent parent = view.getParent();
                        if (parent instanceof View value) {
                            positionTarget = value;
                        }
                        View target = positionTarget != null ? positionTarget : view;

                        Float maxLineWidth = null;
                        // The width is that of the widest line after splitting on newlines; with
                        // "ab\nabcd" the second line's measured width wins.
                        Iterator<String> ite = TextUtils2.splitLines(view.getText().toString(), new char[]{'\n'}).iterator();
                        if (ite.hasNext()) {
                            float value = view.getPaint().measureText(ite.next());
                            while (ite.hasNext()) value = Math.max(value, view.getPaint().measureText(ite.next()));
                            maxLineWidth = value;
                        }

                        // When the split yields no lines, the whole text is measured instead.
                        float textWidth = maxLineWidth != null ? maxLineWidth : view.getPaint().measureText(view.getText().toString());
                        // Width is text width plus 62 dp in floating mode or 58 dp otherwise,
                        // clamped to at least 104 dp and at most 136 or 144 dp; at density 1 in
                        // non-floating mode a 50 px text gives 50 + 58 = 108, which stays within
                        // 104 to 144.
                        float thumbWidth = AppUtils.coerceInFloat(textWidth + this1.dpToPx(this1.getPermissionState().page == ControlMode.FLOATING ? 62 : 58), this1.dpToPx(104), this1.dpToPx(this1.getPermissionState().page == ControlMode.FLOATING ? 136 : 144));
                        float thumbHeight = this1.dpToPx(this1.getPermissionState().page == ControlMode.FLOATING ? 56 : 48);

                        int[] targetLocation = new int[2];
                        int[] previewLocation = new int[2];

                        target.getLocationInWindow(targetLocation);
                        preview.getLocationInWindow(previewLocation);

                        // Subtracting the two window locations converts the target's centre into
                        // the preview's coordinate space.
                        float targetThumbX = targetLocation[0] - previewLocation[0] + target.getWidth() / 2f;
                        float targetThumbY = targetLocation[1] - previewLocation[1] + target.getHeight() / 2f;
                        boolean restoredPosition = preview.getHasPosition();
                        // A non-positive size stops here, before any running animation is
                        // cancelled.
                        if (thumbWidth <= 0f || thumbHeight <= 0f) return;

                        ValueAnimator animator = preview.animator;
                        // Any running thumb animation is cancelled first, so it cannot keep
                        // writing position values over the new target.
                        if (animator != null) animator.cancel();

                        // Only a preview that has been laid out receives a new position; with zero
                        // width nothing is stored or animated.
                        if (preview.getWidth() > 0) {
                            float margin = preview.getResources().getDisplayMetrics().density * 8f;
                            // Keeps the thumb 8 dp from both edges: with a 400 px preview at
                            // density 1 and a 108 px thumb the centre is held within 62 to 338, so
                            // a target centre of 20 becomes 62 and finalX becomes 8.
                            float clampedThumbX = AppUtils.coerceInFloat(targetThumbX, margin + thumbWidth / 2f, preview.getWidth() - margin - thumbWidth / 2f);
                            float finalX = clampedThumbX - thumbWidth / 2f;
                            float finalY = targetThumbY - thumbHeight / 2f;

                            // Animates only when both the field and getHasPosition() report a
                            // stored position; otherwise the thumb is placed directly below.
                            if (preview.hasPosition && restoredPosition) {
                                float startX = preview.posX;
                                float startY = preview.posY;
                                float startWidth = preview.thumbWidth;
                                float startHeight = preview.thumbHeight;

                                // Distance between the old and new horizontal centres, which sets
                                // the duration and is also handed to the update listener.
                                float horizontalTravel = Math.abs(finalX + thumbWidth / 2f - (startX + startWidth / 2f));
                                ValueAnimator motionAnimator = ValueAnimator.ofFloat(0f, 1f);

                                // Duration is the travel in dp times 1.2 plus 260 ms, capped at
                                // 430 ms: 100 dp of travel gives 380 ms, while 200 dp gives 500 ms
                                // and is capped to 430.
                                long duration = (long) (horizontalTravel / preview.getResources().getDisplayMetrics().density * 1.2f) + 260L;
                                long truncatedDuration = Math.min(430L, duration);

                                motionAnimator.setDuration(truncatedDuration);
                                motionAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                motionAnimator.addUpdateListener(new ThumbUpdateListener(preview, startX, finalX, startY, finalY, startWidth, thumbWidth, startHeight, thumbHeight, horizontalTravel));
                                motionAnimator.start();
                                // Stored on the preview so the next update can cancel this
                                // animation before starting another.
                                preview.animator = motionAnimator;

                                // Returns early so the direct placement below is skipped while the
                                // animation drives the thumb.
                                return;
                            }

                            // With no earlier position the thumb jumps straight there, unstretched.
                            // The flag makes the next update animate.
                            preview.posX = finalX;
                            preview.posY = finalY;
                            preview.thumbWidth = thumbWidth;
                            preview.thumbHeight = thumbHeight;
                            preview.scrollOffset = 0f;
                            preview.hasPosition = true;
                            preview.invalidate();
                        }
                    }
                    break;
                }

                /**
                 * Posts the task onto the reference's queue.
                 */
                case 3: {
                    ActivityRef ref = (ActivityRef) this.first;
                    HandlerTask task = (HandlerTask) second;
                    // The task is not run here; it is wrapped with the reference and added to the
                    // reference's queue for later processing.
                    ref.queue.add(new PostTask(task, ref));
                    break;
                }

                /**
                 * Hides the panel, removes its content, and resets cached state.
                 */
                case 4: {
                    FrameLayout panel = (FrameLayout) first;
                    LyricsStylePreviewPanel this1 = (LyricsStylePreviewPanel) second;
                    // The panel is hidden before its children are removed. Dropping panelView keeps
                    // no reference to the removed views.
                    panel.setVisibility(View.GONE);
                    panel.removeAllViews();
                    this1.panelView = null;
                    AppUtils.resetBubble(this1);
                    break;
                }

                /**
                 * Scales and lifts the view with a short overshoot.
                 */
                case 5: {
                    final View view = (View) first;
                    SettingsUi this1 = (SettingsUi) second;
                    // Grows to 1.1 scale and rises 4 dp over 115 ms with an overshoot tension of
                    // 1.55, then hands the view to a DeferredRunnable with tag 6 when the
                    // animation ends.
                    view.animate()
                            .scaleX(1.1f)
                            .scaleY(1.1f)
                            .translationY(-(float) this1.dpToPx(4))
                            .setDuration(115L)
                            .setInterpolator(new OvershootInterpolator(1.55f))
                            .withEndAction(new DeferredRunnable(view, (byte) 6))
                            .start();
                    break;
                }

                /**
                 * Hides the view unless it is the controller's active button.
                 */
                case 6: {
                    ScrollButtonController this1 = (ScrollButtonController) first;
                    View view = (View) second;
                    // The check is by reference, so only the exact active button stays visible;
                    // INVISIBLE hides the others but keeps their layout space.
                    if (this1.activeButton != view) view.setVisibility(View.INVISIBLE);
                    break;
                }

                /**
                 * Runs the task unless the controller is stopped or its activity is destroyed.
                 */
                case 7: {
                    FloatingControlController this1 = (FloatingControlController) first;
                    TaskCallable callable = (TaskCallable) second;
                    // The state is checked when the task runs rather than when it is posted, so a
                    // task queued before stopping or destruction is skipped.
                    if (!this1.stopped && !this1.activity.isDestroyed()) callable.compute();
                    break;
                }

                /**
                 * Marks the mode as done, runs the dismiss action and schedules a follow-up.
                 */
                case 8: {
                    final SettingsUi this1 = (SettingsUi) first;
                    LazyValue controller = (LazyValue) second;
                    // Order matters: the refresh state is set to DONE before the dismiss action
                    // runs, and the follow-up fade runs 260 ms after both on the main handler.
                    this1.getStateHolder().setMediaRefreshState.map(ModeEvent.DONE);
                    controller.compute();
                    this1.host.getMainHandler().postDelayed(new FadeInRunnable(this1, (byte) 1), 260L);
                    break;
                }

                /**
                 * Fades and slides the children in one after another.
                 */
                case 9: {
                    SettingsUi this1 = (SettingsUi) first;
                    LinearLayout layout = (LinearLayout) second;
                    int count = layout.getChildCount();
                    // Each child starts transparent and 12 dp lower, then animates back over 220
                    // ms with a start delay of 24 ms per index, capped at index 8: child 3 waits
                    // 72 ms, and children 8 and later all wait 192 ms.
                    for (int i = 0; i < count; ++i) {
                        View button = layout.getChildAt(i);
                        button.setAlpha(0f);
                        button.setTranslationY(this1.dpToPx(12));
                        button.animate()
                                .alpha(1f)
                                .translationY(0f)
                                .setStartDelay((long) Math.min(8, i) * 24L)
                                .setDuration(220L)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();
                    }
                    break;
                }

                /**
                 * Hands the typeface to the target.
                 */
                default: {
                    ((TypefaceTarget) this.first).applyTypeface((Typeface) second);
                }
        }
    }
}

/*
 * A LazyValue whose compute runs one of two deferred actions, chosen by kind according to the
 * constructor used. Kind 0 hands a value to an ItemMapper only if its request number still matches
 * a shared AtomicInteger. Kind 1 shows a message bar for a ToastPresenter. It checks that the
 * presenter is enabled and its activity alive and started, then finds an attached anchor view. It
 * builds and styles a MessageBar under a suitable ancestor, records it as the presenter's current
 * message and queues it with the MessageBarManager singleton. When no anchor is available, it
 * clears the current message and runs the fallback.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fensavio.airlyrics.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SnackbarTask implements LazyValue {

    /**
     * 0 selects the guarded delivery and 1 shows a message; compute treats any nonzero value like
     * 1.
     */
    public final byte kind;

    /**
     * Request number for kind 0 and requested display duration for kind 1.
     */
    public final int duration;
    public final Object host;
    public final ReflectiveDescriptor callback;
    public final Object message;

    /**
     * Kind 1: presenter, fallback run when no anchor is found, message text and requested
     * duration.
     */
    public SnackbarTask(ToastPresenter toastPresenter, LazyValue lazyValue, CharSequence charSequence, int i) {
        this.kind = 1;
        this.host = toastPresenter;
        this.callback = lazyValue;
        this.message = charSequence;
        this.duration = i;
    }

    /**
     * Kind 0: request number, holder whose delegate must be an AtomicInteger, mapper and the value
     * to deliver.
     */
    public SnackbarTask(int i, ObjectHolder objectHolder, ItemMapper itemMapper, Object obj) {
        this.kind = 0;
        this.duration = i;
        this.host = objectHolder;
        this.callback = itemMapper;
        this.message = obj;
    }

    @Override
    public final Object compute() {
        switch (this.kind) {
            case 0: {
                int i = this.duration;
                ObjectHolder holder = (ObjectHolder) this.host;
                ItemMapper itemMapper = (ItemMapper) this.callback;
                Object obj = this.message;
                // Only deliver if no newer request has replaced this one.
                if (i == ((AtomicInteger) holder.delegate).get()) {
                    itemMapper.map(obj);
                }
                // Returns DONE whether or not the value was delivered.
                return ProfileOpCodes.DONE;
            }
            default: {
                ProfileOpCodes result = ProfileOpCodes.DONE;
                ToastPresenter presenter = (ToastPresenter) this.host;
                LazyValue onUnavailable = (LazyValue) this.callback;
                CharSequence text = (CharSequence) this.message;
                int requestedDuration = this.duration;
                // A disabled presenter or a destroyed or finishing activity skips everything,
                // including the fallback, and still returns DONE.
                if ((Boolean) presenter.enabled.compute() && !presenter.activity.isDestroyed() && !presenter.activity.isFinishing()) {
                    BaseCompatActivity activity = presenter.activity;
                    View anchor;
                    // The anchor is usable only while the lifecycle is at least STARTED and the
                    // provider returns a view attached to a window; otherwise it is set to null.
                    if (activity.isDestroyed() || activity.isFinishing()
                            || activity.lifecycle.currentState.compareTo(LifecycleState.STARTED) < 0
                            || (anchor = (View) presenter.viewProvider.compute()) == null || !anchor.isAttachedToWindow()) {
                        anchor = null;
                    }
                    if (anchor != null) {
                        // Any open popup and any current message are cleared before a new bar is
                        // built.
                        presenter.popup.dismiss();
                        presenter.clearCurrent();
                        AirLyricsPalette palette = (AirLyricsPalette) presenter.palette.compute();
                        boolean sticky = (Boolean) presenter.stickyMode.compute();
                        LyricViewHolder activeRef = new LyricViewHolder();
                        DismissBehavior behavior = new DismissBehavior(new SwipeCallback(activeRef, presenter),
                                new ActionTask(activeRef, presenter, (byte) 9));
                        behavior.swipeDirection = 2;
                        // Sticky mode replaces the requested duration with -2, which later skips
                        // the accessibility timeout adjustment.
                        int shownDuration = sticky ? -2 : requestedDuration;
                        // Walk up from the anchor to find a container that can host the bar.
                        View current = anchor;
                        ViewGroup parentGroup = null;
                        // An InsetsContainer, or the FrameLayout with id android.R.id.content,
                        // ends the walk at once. Any other FrameLayout is remembered and the walk
                        // goes on, so the outermost such FrameLayout is used if neither is met.
                        do {
                            if (current instanceof InsetsContainer) {
                                parentGroup = (ViewGroup) current;
                                break;
                            }
                            if (current instanceof FrameLayout) {
                                if (current.getId() == android.R.id.content) {
                                    parentGroup = (ViewGroup) current;
                                    break;
                                }
                                parentGroup = (ViewGroup) current;
                            }
                            ViewParent parent = current.getParent();
                            if (parent instanceof View) {
                                current = (View) parent;
                            } else {
                                current = null;
                            }
                        } while (current != null);
                        if (parentGroup != null) {
                            Context context = parentGroup.getContext();
                            LayoutInflater inflater = LayoutInflater.from(context);
                            TypedArray styledAttributes = context.obtainStyledAttributes(MessageBar.STYLE_ATTRS);
                            int firstStyle = styledAttributes.getResourceId(0, -1);
                            int secondStyle = styledAttributes.getResourceId(1, -1);
                            styledAttributes.recycle();
                            // The mtrl layout is used only when both styled attributes resolve to
                            // resource ids; if either is -1, the design layout is used instead.
                            SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(firstStyle != -1
                                    && secondStyle != -1 ? R.layout.mtrl_layout_snackbar_include
                                    : R.layout.design_layout_snackbar_include, parentGroup, false);
                            MessageBar bar = new MessageBar(context, parentGroup, contentLayout, contentLayout);
                            ((SnackbarContentLayout) bar.view.getChildAt(0)).getMessageView().setText(text);
                            bar.duration = shownDuration;
                            // Releases any tracker the bar already holds before installing the new
                            // one.
                            AnchorTracker previousTracker = bar.anchorTracker;
                            if (previousTracker != null) {
                                previousTracker.release();
                            }
                            // The tracker gets layout callbacks only if the anchor is attached
                            // right now, but attach-state callbacks in every case.
                            AnchorTracker tracker = new AnchorTracker(bar, anchor);
                            if (anchor.isAttachedToWindow()) {
                                anchor.getViewTreeObserver().addOnGlobalLayoutListener(tracker);
                            }
                            anchor.addOnAttachStateChangeListener(tracker);
                            bar.anchorTracker = tracker;
                            bar.view.setAnimationMode(0);
                            // Background, message and action colors all come from the palette read
                            // above.
                            ColorStateList backgroundTint = ColorStateList.valueOf(palette.surfaceLight);
                            bar.view.setBackgroundTintList(backgroundTint);
                            ((SnackbarContentLayout) bar.view.getChildAt(0)).getMessageView().setTextColor(palette.textStrong);
                            ((SnackbarContentLayout) bar.view.getChildAt(0)).getActionView().setTextColor(palette.accent);
                            bar.behavior = behavior;
                            // Sticky bars start fully transparent, 18dp lower and at 96% scale; at
                            // density 2.0 the offset is 36 pixels.
                            if (sticky) {
                                View barView = bar.view;
                                barView.setAlpha(0.0f);
                                barView.setTranslationY(18.0f * presenter.activity.getResources().getDisplayMetrics().density);
                                barView.setScaleX(0.96f);
                                barView.setScaleY(0.96f);
                            }
                            LyricViewHolder shownRef = new LyricViewHolder();
                            // The same ActiveMessage goes into both holders: activeRef was given
                            // to the swipe and action callbacks above, and shownRef goes to the
                            // dismiss callback.
                            activeRef.value = shownRef.value = new ActiveMessage(bar, requestedDuration, sticky);
                            MessageDismissCallback dismissCallback = new MessageDismissCallback(shownRef, presenter);
                            ArrayList callbacks = bar.callbacks;
                            if (callbacks == null) {
                                callbacks = new ArrayList<>();
                                bar.callbacks = callbacks;
                            }
                            callbacks.add(dismissCallback);
                            Object shown = shownRef.value;
                            if (shown == null) {
                                LyricsUiHelpers.throwUninitialized("activeSnackbar");
                                throw null;
                            }
                            // The presenter's current message is set before the manager is asked
                            // to show the bar.
                            presenter.current = (ActiveMessage) shown;
                            MessageBarManager manager = MessageBarManager.getInstance();
                            int timeout = bar.duration;
                            // On API 29 and above, a timed duration passes through
                            // recommendedTimeout with the bar's accessibility manager; -2 is never
                            // adjusted.
                            if (timeout != -2 && Build.VERSION.SDK_INT >= 29) {
                                timeout = MessageBarManager.recommendedTimeout(bar.accessibilityManager, timeout);
                            }
                            MessageBarCallback managerCallback = bar.managerCallback;
                            // Every read and change of the manager's current and next records
                            // below happens while holding manager.lock.
                            synchronized (manager.lock) {
                                if (manager.isCurrent(managerCallback)) {
                                    // Already showing: only refresh its timeout.
                                    MessageRecord currentRecord = (MessageRecord) manager.current;
                                    currentRecord.duration = timeout;
                                    ((Handler) manager.handler).removeCallbacksAndMessages(currentRecord);
                                    // Handler messages tied to the record were removed just
                                    // before, so only the new timeout stays scheduled.
                                    manager.scheduleTimeout((MessageRecord) manager.current);
                                    return result;
                                }
                                // A record already queued for the same callback only gets its
                                // timeout updated; otherwise a new record replaces whatever was
                                // next.
                                MessageRecord nextRecord = (MessageRecord) manager.next;
                                if (nextRecord != null && nextRecord.callbackRef.get() == managerCallback) {
                                    ((MessageRecord) manager.next).duration = timeout;
                                } else {
                                    manager.next = new MessageRecord(timeout, managerCallback);
                                }
                                MessageRecord shownRecord = (MessageRecord) manager.current;
                                // If a record is showing and cancel with reason 4 returns true,
                                // the method returns without showing the next record here.
                                // Otherwise current is cleared and showNext runs.
                                if (shownRecord != null && manager.cancel(shownRecord, 4)) {
                                    return result;
                                }
                                manager.current = null;
                                manager.showNext();
                                return result;
                            }
                        }
                        // Reached only when no ancestor qualifies: the result becomes null and an
                        // error is reported instead of a bar being shown.
                        result = null;
                        ErrorLog.report("No suitable parent found from the given view. Please provide a valid view.");
                        return result;
                    }
                    // No usable anchor: the current message is cleared and the fallback runs, then
                    // DONE is returned.
                    presenter.clearCurrent();
                    onUnavailable.compute();
                }
                return result;
            }
        }
    }
}

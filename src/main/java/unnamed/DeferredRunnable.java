/*
 * Packs many small deferred tasks into one Runnable. The byte type chosen at construction selects
 * the branch of run() and how target is cast, so each type must be paired with a target of the
 * matching class or run() throws ClassCastException. The branches recreate an activity, advance
 * spring animations by one frame and request the next, run a queued runnable once, load an emoji
 * font and report to a callback, spring views back to full scale, dispatch lifecycle pause and
 * stop, and continue a sheet settle. The instance itself holds no mutable state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.fensavio.airlyrics.media.MediaNotificationListenerService;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

public final class DeferredRunnable implements Runnable {
   /**
    * Selects the run() branch: values 0 to 13 have their own cases and any other value goes to the
    * sheet-settle default.
    */
   public final byte type;
   /**
    * Cast inside run() to the class its branch expects.
    */
   public final Object target;

   public DeferredRunnable(Object target, byte type) {
     this.type = type;
     this.target = target;
   }

   @Override
   public final void run() {
     byte type = this.type;
     Object target = this.target;
     switch (type) {
       case 0: {
         Activity activity = (Activity) target;
         // A finishing activity is left alone, so a recreate posted just before finish() does
         // nothing.
         if (!activity.isFinishing()) {
           Handler handler = ActivityRecreator.mainHandler;
           Method relaunchMethod = ActivityRecreator.requestRelaunchMethod;
           int sdk = Build.VERSION.SDK_INT;
           // From API 28 the platform recreate() is used directly.
           if (sdk >= 28) {
             activity.recreate();
           } else {
             // The reflective path runs only when the needed hidden members were found: API 26 and
             // 27 also need the relaunch method, and every level needs one of the two stop
             // methods. Otherwise it falls through to a plain recreate().
             if ((sdk != 26 && sdk != 27 || relaunchMethod != null)
                 && (ActivityRecreator.stopActivityMethod != null || ActivityRecreator.legacyStopActivityMethod != null)) {
               try {
                 // Both the activity token and its main thread object must be readable, and a null
                 // for either skips to the plain recreate() below.
                 Object token = ActivityRecreator.tokenField.get(activity);
                 if (token != null) {
                   Object activityThread = ActivityRecreator.mainThreadField.get(activity);
                   if (activityThread != null) {
                     Application application = activity.getApplication();
                     // The callback is registered before recreating so it receives the lifecycle
                     // events of the recreation, and the first post hands it the token.
                     RecreationLifecycleCallbacks callback = new RecreationLifecycleCallbacks(activity);
                     application.registerActivityLifecycleCallbacks(callback);
                     handler.post(new PairedRunnable(callback, token, (byte) 1, false));
                     // On API 26 and 27 the hidden relaunch method is invoked with the token and
                     // zero config changes, and other levels below 28 use recreate().
                     boolean relaunchDirectly = sdk == 26 || sdk == 27;
                     try {
                       if (relaunchDirectly) {
                         Integer configChanges = 0;
                         Boolean no = Boolean.FALSE;
                         relaunchMethod.invoke(activityThread, token, null, null, configChanges, no, null, null, no, no);
                       } else {
                         activity.recreate();
                       }
                     } finally {
                       // Posted in finally, so the follow-up holding the application and callback
                       // is queued even when the relaunch throws. The outer catch then falls back
                       // to a plain recreate().
                       handler.post(new PairedRunnable(application, callback, (byte) 2, false));
                     }
                     // Returning here skips the fallback recreate() at the end.
                     return;
                   }
                 }
               } catch (Throwable ignored) {
                 // fall back to a plain recreate below
               }
             }
             // Reached when the reflective path is unavailable, a field read null, or anything in
             // that path threw.
             activity.recreate();
           }
         }
         return;
       }
       case 1:
         PendingUpdate.apply((PendingUpdate) target);
         return;
       case 2: {
         // Runs one frame for every registered spring animation, then posts the scheduler's frame
         // runnable through the Choreographer while any animation remains.
         AnimationScheduler animationScheduler = (AnimationScheduler) ((AnimationScheduler) target).dispatcher.scheduler;
         long frameTime = SystemClock.uptimeMillis();
         ArrayList callbacks = animationScheduler.callbacks;
         // Read separately from frameTime: deadline gates delayed starts, while frameTime is the
         // time each animation records.
         long deadline = SystemClock.uptimeMillis();
         // The size is re-read on each pass, and finished animations null their slot instead of
         // being removed, so indices stay valid during this loop.
         for (int i = 0; i < callbacks.size(); i++) {
           SpringAnimator animation = (SpringAnimator) callbacks.get(i);
           if (animation != null) {
             LightArrayMap callbackMap = animationScheduler.delayedStartTimes;
             // An animation with a recorded delayed start is skipped while that time is still at
             // or after now. Once it has passed, the entry is dropped and the animation runs this
             // frame.
             Long ignoreTime = (Long) callbackMap.get(animation);
             if (ignoreTime != null) {
               if (ignoreTime >= deadline) {
                 continue;
               }
               callbackMap.remove(animation);
             }
             long lastFrameTime = animation.lastFrameTime;
             // A zero lastFrameTime marks the first frame: only the time is recorded and the
             // current value pushed, with no physics step.
             if (lastFrameTime == 0L) {
               animation.lastFrameTime = frameTime;
               animation.setPropertyValue(animation.value);
             } else {
               animation.lastFrameTime = frameTime;
               float rate = AnimationScheduler.getInstance().durationScale;
               // Elapsed time is divided by the duration scale, so 16 ms at scale 0.5 becomes a 32
               // ms step. A scale of 0 yields Integer.MAX_VALUE ms, the longest possible step.
               long delta = rate == 0.0F ? 2147483647L : (long) ((frameTime - lastFrameTime) / rate);
               boolean endRequested = animation.endRequested;
               float pendingPosition = animation.pendingPosition;
               boolean finished;
               // An end request snaps to the final position, first adopting any pending target,
               // and finishes without a physics step.
               if (endRequested) {
                 // Float.MAX_VALUE marks that no pending target is set.
                 if (pendingPosition != Float.MAX_VALUE) {
                   animation.spring.finalPosition = pendingPosition;
                   animation.pendingPosition = Float.MAX_VALUE;
                 }
                 animation.value = (float) animation.spring.finalPosition;
                 animation.velocity = 0.0F;
                 animation.endRequested = false;
                 finished = true;
               } else {
                 SpringModel spring = animation.spring;
                 float currentValue = animation.value;
                 float currentVelocity = animation.velocity;
                 float newValue;
                 if (pendingPosition != Float.MAX_VALUE) {
                   // run half the step towards the old target, then switch to the pending one
                   long halfDelta = delta / 2L;
                   // For example, a 17 ms step becomes two 8 ms halves, because integer division
                   // drops the odd millisecond.
                   SpringState halfway = spring.updateValues(currentValue, currentVelocity, halfDelta);
                   SpringModel updatedSpring = animation.spring;
                   updatedSpring.finalPosition = animation.pendingPosition;
                   animation.pendingPosition = Float.MAX_VALUE;
                   SpringState result = updatedSpring.updateValues(halfway.value, halfway.velocity, halfDelta);
                   newValue = result.value;
                   animation.value = newValue;
                   animation.velocity = result.velocity;
                 } else {
                   SpringState result = spring.updateValues(currentValue, currentVelocity, delta);
                   newValue = result.value;
                   animation.value = newValue;
                   animation.velocity = result.velocity;
                 }
                 // Clamps to the finite float range, so an overflowing step cannot leave an
                 // infinity in value.
                 animation.value = Math.max(newValue, -3.4028235E38F);
                 animation.value = Math.min(animation.value, Float.MAX_VALUE);
                 float clampedValue = animation.value;
                 float velocity = animation.velocity;
                 SpringModel settledSpring = animation.spring;
                 // The animation counts as settled only when both velocity and distance to the
                 // target fall below the spring's thresholds, and the value then snaps exactly
                 // onto the target.
                 if (Math.abs(velocity) < settledSpring.velocityThreshold
                     && Math.abs(clampedValue - (float) settledSpring.finalPosition) < settledSpring.valueThreshold) {
                   animation.value = (float) animation.spring.finalPosition;
                   animation.velocity = 0.0F;
                   finished = true;
                 } else {
                   finished = false;
                 }
               }
               // Clamped again because the end-request branch bypasses the clamp above.
               animation.value = Math.min(animation.value, Float.MAX_VALUE);
               animation.value = Math.max(animation.value, -3.4028235E38F);
               animation.setPropertyValue(animation.value);
               if (finished) {
                 ArrayList endListeners = animation.endListeners;
                 animation.running = false;
                 AnimationScheduler singleton = AnimationScheduler.getInstance();
                 // Removal from the singleton drops the delayed-start entry, nulls the slot and
                 // marks the list dirty, leaving compaction until after the loop.
                 singleton.delayedStartTimes.remove(animation);
                 ArrayList frameCallbacks = singleton.callbacks;
                 int index = frameCallbacks.indexOf(animation);
                 if (index >= 0) {
                   frameCallbacks.set(index, null);
                   singleton.listDirty = true;
                 }
                 // Reset so a later restart begins with a first-frame step again.
                 animation.lastFrameTime = 0L;
                 // Listeners get the final value and velocity with false as the second argument,
                 // and null entries are skipped. Nulls are then purged in reverse so removals
                 // never shift indices not yet visited.
                 for (int j = 0; j < endListeners.size(); j++) {
                   if (endListeners.get(j) != null) {
                     ((SpringAnimator.EndListener) endListeners.get(j)).onAnimationEnd(animation, false, animation.value, animation.velocity);
                   }
                 }
                 for (int j = endListeners.size() - 1; j >= 0; j--) {
                   if (endListeners.get(j) == null) {
                     endListeners.remove(j);
                   }
                 }
               }
             }
           }
         }
         // Compacts the null slots left by finished animations, iterating backwards for the same
         // index reason.
         if (animationScheduler.listDirty) {
           for (int i = callbacks.size() - 1; i >= 0; i--) {
             if (callbacks.get(i) == null) {
               callbacks.remove(i);
             }
           }
           // With no animations left on API 33+, the duration-scale listener is unregistered and
           // its holder cleared.
           if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
             ValueHolder scaleListenerHolder = animationScheduler.durationScaleListener;
             ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) scaleListenerHolder.value);
             scaleListenerHolder.value = null;
           }
           animationScheduler.listDirty = false;
         }
         // The next frame is requested only while animations remain, so an emptied list ends the
         // frame loop.
         if (callbacks.size() > 0) {
           ValueHolder frameScheduler = animationScheduler.frameScheduler;
           DeferredRunnable frameRunnable = animationScheduler.frameRunnable;
           ((Choreographer) frameScheduler.value).postFrameCallback(new FrameCallbackAdapter(frameRunnable));
         }
         return;
       }
       case 3: {
         java.util.concurrent.atomic.AtomicReference executor = (java.util.concurrent.atomic.AtomicReference) target;
         // Runs the stored runnable once and then clears it. An empty reference does nothing, and
         // if run() throws, the runnable stays stored.
         Runnable pending = (Runnable) executor.get();
         if (pending != null) {
           pending.run();
           executor.set(null);
         }
         return;
       }
       case 4:
         DialogInterface2.dispatch((DialogInterface2) target);
         return;
       case 5: {
         FontRequestLoader loader = (FontRequestLoader) target;
         // A loader whose callback is already null skips the fetch entirely.
         synchronized (loader.lock) {
           if (loader.loadCallback == null) {
             return;
           }
         }
         Throwable error;
         try {
           FontResult fontFamily = loader.fetchFont();
           int resultCode = fontFamily.resultCode;
           // Result code 2 only passes through the lock before the non-zero check below turns it
           // into a failure.
           if (resultCode == 2) {
             synchronized (loader.lock) {}
           }
           // Any non-zero result becomes a RuntimeException carrying the code, which onFailure
           // reports below.
           if (resultCode != 0) {
             throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
           }
           CallResult metadata;
           try {
             // Each Trace section is closed in a finally block, so the sections stay balanced when
             // typeface creation or metadata parsing throws.
             Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
             Context context = loader.context;
             FontResult[] fonts = {fontFamily};
             UiHelper.beginTrace("TypefaceCompat.createFromFontInfo");
             Typeface loaded;
             try {
               loaded = FontRequestLoader.createTypeface(context, fonts, 0);
             } finally {
               Trace.endSection();
             }
             MappedByteBuffer buffer = LyricsUiHelpers.mapUriToBuffer(loader.context, fontFamily.uri);
             // Both the mapped font file and the typeface are required, and a null for either is
             // reported as a failure.
             if (buffer == null || loaded == null) {
               throw new RuntimeException("Unable to open file.");
             }
             try {
               Trace.beginSection("EmojiCompat.MetadataRepo.create");
               metadata = new CallResult(loaded, LyricsUiUtils.parseMetadataBox(buffer));
             } finally {
               Trace.endSection();
             }
           } finally {
             Trace.endSection();
           }
           // The callback is read again under the lock, so one cleared while loading receives
           // nothing. An exception thrown by onResult is caught below and also reported through
           // onFailure, and cleanUp runs on both paths.
           synchronized (loader.lock) {
             UiHelper callback = loader.loadCallback;
             if (callback != null) {
               callback.onResult(metadata);
             }
           }
           loader.cleanUp();
           return;
         } catch (Throwable e) {
           error = e;
         }
         synchronized (loader.lock) {
           UiHelper callback = loader.loadCallback;
           if (callback != null) {
             callback.onFailure(error);
           }
         }
         loader.cleanUp();
         return;
       }
       // Springs the view back to full scale and zero vertical offset over 160 ms with a slight
       // overshoot.
       case 6:
         ((View) target).animate().scaleX(1.0F).scaleY(1.0F).translationY(0.0F).setDuration(160L)
             .setInterpolator(new OvershootInterpolator(1.15F)).start();
         return;
       case 7: {
         ScrollButtonController controller = (ScrollButtonController) target;
         controller.hideAllButtons();
         return;
       }
       case 8: {
         View view = (InsetsContainer) target;
         view.requestApplyInsets();
         return;
       }
       case 9: {
         Object row = ((LyricViewHolder) target).value;
         // The row must be set, and throw null ends this path even if throwUninitialized returns.
         if (row == null) {
           LyricsUiHelpers.throwUninitialized("row");
           throw null;
         }
         ((LinearLayout) row).animate().scaleX(1.0F).scaleY(1.0F).setDuration(130L)
             .setInterpolator(new DecelerateInterpolator()).start();
         return;
       }
       // The same scale-back as type 6, but over 140 ms, with a softer overshoot and no
       // translation reset.
       case 10:
         ((View) target).animate().scaleX(1.0F).scaleY(1.0F).setDuration(140L)
             .setInterpolator(new OvershootInterpolator(0.48F)).start();
         return;
       case 11:
         ((MaterialButtonView) target).refreshState();
         return;
       case 12: {
         MediaControllerHost observer = ((MediaNotificationListenerService) target).sessionObserver;
         // The observer must be set before it is refreshed with a null argument.
         if (observer == null) {
           LyricsUiHelpers.throwUninitialized("mediaSessionObserver");
           throw null;
         }
         observer.refresh(null);
         return;
       }
       case 13: {
         LifecycleEventRegistry owner = (LifecycleEventRegistry) target;
         LifecycleEventRegistry registry = owner;
         // With no resumed count left, a pause is recorded and ON_PAUSE dispatched. ON_STOP
         // follows only when nothing is started and a pause has been recorded.
         if (owner.resumedCount == 0) {
           owner.pauseDue = true;
           registry.handleEvent(LifecycleEvent.ON_PAUSE);
         }
         if (owner.startedCount == 0 && owner.pauseDue) {
           registry.handleEvent(LifecycleEvent.ON_STOP);
           owner.stopDue = true;
         }
         return;
       }
       default: {
         // Clearing settlePosted lets a new settle task be posted. While the drag helper still
         // reports motion, settleTo keeps driving toward targetState, and otherwise a sheet still
         // in state 2 is moved to targetState.
         SheetSettleTracker tracker = (SheetSettleTracker) target;
         tracker.settlePosted = false;
         SheetSettleTracker.Sheet behavior = tracker.behavior;
         DragHelper dragHelper = behavior.dragHelper;
         if (dragHelper != null && dragHelper.continueSettling()) {
           tracker.settleTo(tracker.targetState);
         } else if (behavior.state == 2) {
           behavior.setStateInternal(tracker.targetState);
         }
         return;
       }
     }
   }
 }

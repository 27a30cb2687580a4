/*
 * Builds the activity's three receivers and their handlers from the controller graph. Each
 * IntentDispatchReceiver gets this object and a kind, and the kind selects the handler it forwards
 * to. The registered flag guards unregister, so repeated calls do not unregister the receivers
 * again.
 */
package unnamed;

import android.content.Context;

import com.fensavio.airlyrics.app.MainActivity;

/**
 * The main activity's three broadcast receivers, registered while it is started: floating window
 * and quick control changes, media updates, and lyrics changes.
 */
public final class ActivityReceivers {
    public final Context context;
    /**
     * MEDIA_UPDATE and MEDIA_SOURCE_LOST (IntentDispatchReceiver kind 0).
     */
    public final ItemMapper serviceHandler;
    /**
     * LYRICS_CHANGED, parsed to a LyricsChange (kind 1).
     */
    public final ItemMapper changeHandler;
    /**
     * WINDOW_VISIBILITY_CHANGED and QUICK_CONTROL_CHANGED (kind 2).
     */
    public final ItemMapper fallbackHandler;
    public final IntentDispatchReceiver mediaReceiver;
    public final IntentDispatchReceiver lyricsReceiver;
    public final IntentDispatchReceiver windowReceiver;
    public boolean registered;

    public ActivityReceivers(FloatingControlController graph) {
        MainActivity activity = graph.activity;
        this.context = activity;
        this.serviceHandler = new LyricsActionHandler(graph, (byte) 0);
        this.changeHandler = new LyricsActionHandler(graph, (byte) 1);
        // Takes the controller's onWindowStateChanged(Intent) method, given by name and by its JVM
        // descriptor.
        this.fallbackHandler = new UiActionHandler2(1, graph, FloatingControlController.class, "onWindowStateChanged", "onWindowStateChanged(Landroid/content/Intent;)V", 0, (byte) 6);
        this.mediaReceiver = new IntentDispatchReceiver(this, (byte) 0);
        this.lyricsReceiver = new IntentDispatchReceiver(this, (byte) 1);
        this.windowReceiver = new IntentDispatchReceiver(this, (byte) 2);
    }

    /**
     * Unregisters all three once; a later onStart registers them again.
     */
    public final void unregister() {
        if (!this.registered) {
            return;
        }
        // The flag is cleared before unregistering, so the object counts as unregistered even if
        // an unregisterReceiver call throws.
        this.registered = false;
        this.context.unregisterReceiver(this.windowReceiver);
        this.context.unregisterReceiver(this.mediaReceiver);
        this.context.unregisterReceiver(this.lyricsReceiver);
    }
}

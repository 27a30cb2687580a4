/*
 * Tracks one request's membership in a SelectionState whose selected value is a RequestQueue. The
 * active flag is true only while both this object's enabled flag and the request's own enabled
 * flag hold. Leaving the registrations and changes of active both end in a queue refresh.
 */
package unnamed;

import java.util.LinkedHashSet;

/**
 * Tracks a request's registration and enabled state
 */
public final class LyricsRequest {
    public final OnBackPressedCallbackInfo callback;
    public final RequestOptions request;

    public SelectionState registration;
    public boolean enabled;
    public boolean active;

    public LyricsRequest(RequestOptions request, OnBackPressedCallbackInfo callback) {
        request.getClass();
        boolean requestEnabled = request.enabled;
        this.callback = callback;
        // active starts from the request's flag alone, because enabled starts as true.
        this.active = requestEnabled;
        this.request = request;
        this.enabled = true;
    }

    // Unregisters and removes request from all internal registries managed by SelectionState
    public final void unregister() {
        SelectionState holder = this.registration;
        if (holder != null) {
            // Cleanup only proceeds when this object was actually in the registrations set; after
            // a first unregister, registration is null and later calls do nothing.
            if (((LinkedHashSet) holder.registrations).remove(this)) {
                RequestQueue playbackQueue = (RequestQueue) holder.selected;

                if (this == playbackQueue.current) {
                    if (playbackQueue.currentIndex == -1) {
                        this.request.getClass();
                    }

                    // Clearing current, currentIndex and pending together keeps the queue from
                    // pointing at the removed entry.
                    playbackQueue.current = null;
                    playbackQueue.currentIndex = 0;
                    playbackQueue.pending = null;
                }

                playbackQueue.queued.remove(this);
                playbackQueue.waiting.remove(this);
                this.registration = null;
                playbackQueue.refresh();
            }
        }
    }

    // Sets whether request is enabled and triggers refresh
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        boolean active = enabled && this.request.enabled;
        // A refresh happens only when active really changes. For example, with request.enabled
        // false, any setEnabled call leaves active false and triggers nothing.
        if (this.active != active) {
            this.active = active;
            SelectionState holder = this.registration;
            if (holder != null) {
                ((RequestQueue) holder.selected).refresh();
            }
        }
    }
}

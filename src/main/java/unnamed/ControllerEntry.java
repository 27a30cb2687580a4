/*
 * An immutable snapshot built while choosing a session: the controller, its package and four
 * flags. All are fixed at construction and do not follow later changes in the session.
 */
package unnamed;

import android.media.session.MediaController;

/**
 * One active media session as seen when picking the session to follow.
 */
public final class ControllerEntry {
    public final MediaController controller;
    public final String packageName;
    public final boolean hasMetadata;
    public final boolean hasPlaybackState;
    public final boolean hasTitle;
    public final boolean isPlaying;

    public ControllerEntry(MediaController controller, String packageName, boolean hasMetadata, boolean hasPlaybackState, boolean hasTitle, boolean isPlaying) {
        this.controller = controller;
        this.packageName = packageName;
        this.hasMetadata = hasMetadata;
        this.hasPlaybackState = hasPlaybackState;
        this.hasTitle = hasTitle;
        this.isPlaying = isPlaying;
    }
}

/*
 * Collects the parts of one notification action in a plain holder. The constructor derives only
 * two values: the resource id of a resource icon, and an empty Bundle when no extras are given, so
 * extras is never null. Every other argument is stored as given.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

/**
 * One notification action before it becomes a platform action: icon (or its resource id), title,
 * intent, extras, remote inputs and flags.
 */
public final class ActionSpec {
    public IconCompat icon;
    public final int iconResId;
    public final CharSequence title;
    public final PendingIntent intent;
    public final Bundle extras;
    public final RemoteInputSpec[] remoteInputs;
    public final boolean allowGeneratedReplies;
    public final boolean showsUserInterface;

    public ActionSpec(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras, RemoteInputSpec[] remoteInputs, boolean allowGeneratedReplies, boolean showsUserInterface) {
        this.icon = icon;
        // A resource icon is also kept by id, which is what the car extension reads.
        this.iconResId = icon != null && icon.mType == 2 ? icon.getResId() : 0;
        this.title = title;
        this.intent = intent;
        this.extras = extras != null ? extras : new Bundle();
        this.remoteInputs = remoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
        this.showsUserInterface = showsUserInterface;
    }
}

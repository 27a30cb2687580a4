/*
 * A single static factory that builds a new Icon from the uri. Callers must be on API 30 or
 * higher.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

/**
 * Platform calls from API 30 used by the notification builder.
 */
public final class Api30Calls {
    private Api30Calls() {
    }

    /** An adaptive-bitmap icon loaded from a content or file uri. */
    public static Icon createIconWithUri(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }
}

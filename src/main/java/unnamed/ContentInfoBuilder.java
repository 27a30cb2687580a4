/*
 * The setters fill in the optional parts before build, which produces the finished content object.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds a ContentInfoCompat (content being inserted into a view: clip, source, flags, link, extras).
 */
public interface ContentInfoBuilder {
    ContentInfoCompat build();

    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    void setFlags(int flags);
}

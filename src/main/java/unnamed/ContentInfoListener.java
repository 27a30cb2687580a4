/*
 * getContentInfo gives the platform object itself; the other getters read its clip, source and
 * flags.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Read access to content being inserted into a view, backed by the platform ContentInfo.
 */
public interface ContentInfoListener {
    ContentInfo getContentInfo();

    ClipData getClip();

    int getSource();

    int getFlags();
}

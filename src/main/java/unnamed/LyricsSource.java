package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Where plain lyrics come from. The ordinals pick the labels (AppHelpers.getProviderLabel), and id
 * is the value stored in lyrics_settings (lyrics_source_order, lyrics_source). LOCAL stands for
 * "local only": it is never part of a saved order.
 */
public enum LyricsSource {
    LOCAL("local_only"),
    NETEASE("netease"),
    MUSIXMATCH("musixmatch"),
    LRCLIB("lrclib");

    /** The online sources in the order they are tried when nothing else is saved. */
    public static final List DEFAULT_ORDER = Collections.unmodifiableList(Arrays.asList(NETEASE, MUSIXMATCH, LRCLIB));
    /** The sources a saved order may hold. */
    public static final Set selectable = Collections.unmodifiableSet(new LinkedHashSet<>(DEFAULT_ORDER));
    public static final ArraysJvm entries = new ArraysJvm(values());
    /** ProfileOpCodes carries the lookup by id (findByTag) that belongs to this enum. */
    public static final ProfileOpCodes companion = new ProfileOpCodes((byte) 0);

    public final String id;

    LyricsSource(String id) {
        this.id = id;
    }
}

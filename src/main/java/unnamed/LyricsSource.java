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

    /** Every choice the plain-lyrics source picker offers, "local only" first (SettingsUi.loadSettingsState). */
    public static final List DEFAULT_ORDER = Collections.unmodifiableList(Arrays.asList(values()));
    /** The sources a saved order may hold, in the order they are tried when nothing else is saved. */
    public static final Set selectable = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(NETEASE, MUSIXMATCH, LRCLIB)));
    public static final ArraysJvm entries = new ArraysJvm(values());
    /** ProfileOpCodes carries the lookup by id (findByTag) that belongs to this enum. */
    public static final ProfileOpCodes companion = new ProfileOpCodes((byte) 0);

    public final String id;

    LyricsSource(String id) {
        this.id = id;
    }
}

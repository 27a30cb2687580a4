/*
 * Applies a lyric-related update to whatever holder.value currently holds, with mode choosing the
 * branch. Mode 0 treats the input as layout info and resizes a TextView; any other mode treats it
 * as a save outcome and calls a stored ItemMapper. Both branches return the same
 * ProfileOpCodes.typeTen marker.
 */
package unnamed;

import android.widget.TextView;

public final class LyricViewUpdater implements ItemMapper {
    public final byte mode;
    public final LyricViewHolder holder;

    public LyricViewUpdater(LyricViewHolder holder, byte mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object map(Object input) {
        byte mode = this.mode;
        LyricViewHolder holder = this.holder;
        switch (mode) {
            case 0: {
                LyricLayoutInfo layoutInfo = (LyricLayoutInfo) input;
                layoutInfo.getClass();
                Object lyricView = holder.value;
                // holder.value is read fresh before each use and checked each time; the throw
                // after the helper keeps the branch from continuing should the helper return.
                if (lyricView == null) {
                    LyricsUiHelpers.throwUninitialized("lyricView");
                    throw null;
                }
                ((TextView) lyricView).setMaxLines(AppUtils.toStyleCode(layoutInfo));
                Object lyricView2 = holder.value;
                if (lyricView2 == null) {
                    LyricsUiHelpers.throwUninitialized("lyricView");
                    throw null;
                }
                ((TextView) lyricView2).requestLayout();
                return ProfileOpCodes.typeTen;
            }
            default: {
                ((SaveOutcome) input).getClass();
                Object populateSavedLyrics = holder.value;
                if (populateSavedLyrics == null) {
                    LyricsUiHelpers.throwUninitialized("populateSavedLyrics");
                    throw null;
                }
                ((ItemMapper) populateSavedLyrics).map(Boolean.TRUE);
                return ProfileOpCodes.typeTen;
            }
        }
    }
}

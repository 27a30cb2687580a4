package unnamed;

import android.widget.TextView;

/**
 * Mode 0 applies a line limit to the lyric view; any other mode calls the saved-lyrics callback
 * with TRUE.
 */
public final class LyricViewUpdater implements Mapper {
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
                // holder.value is read again before each use, and a null value fails instead of
                // continuing.
                if (lyricView == null) {
                    WindowCompatBase.throwUninitialized("lyricView");
                    throw null;
                }
                ((TextView) lyricView).setMaxLines(AppUtils.toStyleCode(layoutInfo));
                Object lyricView2 = holder.value;
                if (lyricView2 == null) {
                    WindowCompatBase.throwUninitialized("lyricView");
                    throw null;
                }
                ((TextView) lyricView2).requestLayout();
                return FileUtils.UNIT;
            }
            default: {
                ((SaveOutcome) input).getClass();
                Object populateSavedLyrics = holder.value;
                if (populateSavedLyrics == null) {
                    WindowCompatBase.throwUninitialized("populateSavedLyrics");
                    throw null;
                }
                ((Mapper) populateSavedLyrics).map(Boolean.TRUE);
                return FileUtils.UNIT;
            }
        }
    }
}

/*
 * A deferred action for the word-by-word chips: compute switches the preview panel's karaoke
 * display, on only for kind 0, and returns ProfileOpCodes.typeTen.
 */
package unnamed;

/**
 * Word-by-word chips: kind 0 turns word-by-word (karaoke) lyrics on, kind 1 off.
 */
public final class KaraokeModeSetter implements LazyValue {
    public final byte kind;
    public final LyricsStylePreviewPanel panel;

    public KaraokeModeSetter(LyricsStylePreviewPanel panel, byte kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final Object compute() {
        this.panel.setKaraokeEnabled(this.kind == 0);
        return ProfileOpCodes.typeTen;
    }
}

/*
 * An immutable snapshot with value equality over all four fields. copy builds a changed snapshot
 * from a defaults mask, and equals compares two snapshots field by field.
 */
package unnamed;

/**
 * The part of MainScreenState that is re-read from the system on every refresh: permission grants,
 * the floating window's state, the media sources and the lyrics revision they were read at.
 */
public final class LyricsOptionsHolder {
    public final LyricsFlags flags;
    public final FloatingUiSnapshot overlay;
    public final SourceState sources;
    public final long scope;

    public LyricsOptionsHolder(LyricsFlags flags, FloatingUiSnapshot overlay, SourceState sources, long scope) {
        // getClass() throws NullPointerException for a null flags, overlay or sources before any
        // field is set. scope is a primitive and needs no check.
        flags.getClass();
        overlay.getClass();
        sources.getClass();
        this.flags = flags;
        this.overlay = overlay;
        this.sources = sources;
        this.scope = scope;
    }

    /**
     * Copies holder; a set bit takes that value from holder instead of the argument (1 flags,
     * 2 overlay, 8 scope). The sources always come from holder.
     */
    public static LyricsOptionsHolder copy(LyricsOptionsHolder holder, LyricsFlags flags, FloatingUiSnapshot overlay, long scope, int mask) {
        // Example: mask 9 takes flags and scope from holder and overlay from the argument.
        if ((mask & 1) != 0) {
            flags = holder.flags;
        }
        if ((mask & 2) != 0) {
            overlay = holder.overlay;
        }
        if ((mask & 8) != 0) {
            scope = holder.scope;
        }
        return new LyricsOptionsHolder(flags, overlay, holder.sources, scope);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LyricsOptionsHolder)) {
            return false;
        }
        LyricsOptionsHolder holder = (LyricsOptionsHolder) other;
        return flags.equals(holder.flags) && overlay.equals(holder.overlay) && sources.equals(holder.sources) && scope == holder.scope;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, so equal holders always hash equal.
        int hash = (flags.hashCode() * 31 + overlay.hashCode()) * 31 + sources.hashCode();
        return hash * 31 + Long.hashCode(scope);
    }

    @Override
    public final String toString() {
        return "LyricsOptionsHolder(flags=" + flags + ", overlay=" + overlay + ", sources=" + sources + ", scope=" + scope + ")";
    }
}

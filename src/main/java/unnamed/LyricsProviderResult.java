/*
 * Immutable value holding a provider's lyrics answer together with the track it matched, with
 * field-by-field equals, hash code and text form. The shorter constructor supplies an empty
 * word-by-word list and can drop the translation through a mask bit. It then delegates to the full
 * constructor, which rejects nulls in the required strings.
 */
package unnamed;

import java.util.List;

/**
 * Result of a lyrics search: plain LRC with its provider, an optional translation,
 * word-by-word lines and the metadata of the matched track.
 */
public final class LyricsProviderResult {

    public final String plainProviderId;
    public final String plainProviderName;
    public final String plainLrc;
    /**
     * The only nullable string field; equals and hashCode both accept a null here.
     */
    public final String translatedLrc;
    /**
     * Must not be null, because hashCode calls its hashCode directly; the shorter constructor
     * always supplies EmptyItems.INSTANCE.
     */
    public final List wordByWordLines;
    public final String matchedTitle;
    public final String matchedArtist;
    public final String matchedAlbum;
    public final long matchedDurationMs;

    public LyricsProviderResult(
        final String plainProviderId,
        final String plainProviderName,
        final String plainLrc,
        final String translatedLrc,
        final String matchedTitle,
        final String matchedArtist,
        final String matchedAlbum,
        final long matchedDurationMs, final int defaultsMask
    ) {
        // Bit 8 of defaultsMask discards the given translation: mask 8 stores null, while mask 0
        // keeps the argument. No other bit is read.
        this(
            plainProviderId,
            plainProviderName,
            plainLrc,
            (defaultsMask & 8) != 0 ? null : translatedLrc, EmptyItems.INSTANCE, matchedTitle, matchedArtist, matchedAlbum, matchedDurationMs
        );
    }

    public LyricsProviderResult(
        final String plainProviderId,
        final String plainProviderName,
        final String lyrics,
        final String translatedLrc,
        final List wordByWordLines,
        final String matchedTitle,
        final String matchedArtist,
        final String matchedAlbum,
        final long matchedDurationMs
    ) {
        // The getClass() calls act as null checks and throw NullPointerException for a null id,
        // name, lyrics, title, artist or album; translatedLrc and wordByWordLines are not checked.
        plainProviderId.getClass();
        plainProviderName.getClass();
        lyrics.getClass();
        matchedTitle.getClass();
        matchedArtist.getClass();
        matchedAlbum.getClass();
        this.plainProviderId = plainProviderId;
        this.plainProviderName = plainProviderName;
        this.plainLrc = lyrics;
        this.translatedLrc = translatedLrc;
        this.wordByWordLines = wordByWordLines;
        this.matchedTitle = matchedTitle;
        this.matchedArtist = matchedArtist;
        this.matchedAlbum = matchedAlbum;
        this.matchedDurationMs = matchedDurationMs;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof LyricsProviderResult)) {
            return false;
        } else {
            final LyricsProviderResult check = (LyricsProviderResult) object;
            // Fields are compared in declaration order, with the duration compared by value last;
            // the first difference ends the check.
            if (!LyricsUiHelpers.objectsEqual(this.plainProviderId, check.plainProviderId)) {
                return false;
            } else if (!LyricsUiHelpers.objectsEqual(this.plainProviderName, check.plainProviderName)) {
                return false;
            } else if (!LyricsUiHelpers.objectsEqual(this.plainLrc, check.plainLrc)) {
                return false;
            } else if (!LyricsUiHelpers.objectsEqual(this.translatedLrc, check.translatedLrc)) {
                return false;
            } else if (!LyricsUiHelpers.objectsEqual(this.wordByWordLines, check.wordByWordLines)) {
                return false;
            } else if (!LyricsUiHelpers.objectsEqual(this.matchedTitle, check.matchedTitle)) {
                return false;
            } else if (!LyricsUiHelpers.objectsEqual(this.matchedArtist, check.matchedArtist)) {
                return false;
            } else if (!LyricsUiHelpers.objectsEqual(this.matchedAlbum, check.matchedAlbum)) {
                return false;
            } else {
                return this.matchedDurationMs == check.matchedDurationMs;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Uses the multiplier-31 scheme over the same fields and order as equals, so equal results
        // hash equally.
        final int providerIdHash = this.plainProviderId.hashCode() * 31;
        final int withName = CommonUtils.hashCombineString(this.plainProviderName, providerIdHash, 31);
        final int withPlain = CommonUtils.hashCombineString(this.plainLrc, withName, 31);

        final String t = this.translatedLrc;

        // A null translation contributes 0 instead of dereferencing the field.
        final int withTranslated = (withPlain + (t == null ? 0 : t.hashCode())) * 31;
        final int withLines = (this.wordByWordLines.hashCode() + withTranslated) * 31;
        final int withTitle = CommonUtils.hashCombineString(this.matchedTitle, withLines, 31);
        final int withArtist = CommonUtils.hashCombineString(this.matchedArtist, withTitle, 31);
        final int withAlbum = CommonUtils.hashCombineString(this.matchedAlbum, withArtist, 31);
        // Long.hashCode folds the upper and lower 32 bits of the duration into the sum.
        return Long.hashCode(this.matchedDurationMs) + withAlbum;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("LyricsProviderResult(plainProviderId=");
        builder.append(this.plainProviderId);
        builder.append(", plainProviderName=");
        builder.append(this.plainProviderName);
        builder.append(", plainLrc=");
        CommonUtils.appendAll(builder, this.plainLrc, ", translatedLrc=", this.translatedLrc, ", wordByWordLines=");
        builder.append(this.wordByWordLines);
        builder.append(", matchedTitle=");
        builder.append(this.matchedTitle);
        builder.append(", matchedArtist=");
        CommonUtils.appendAll(builder, this.matchedArtist, ", matchedAlbum=", this.matchedAlbum, ", matchedDurationMs=");
        builder.append(this.matchedDurationMs);
        builder.append(")");
        return builder.toString();
    }
}

/*
 * Value object describing a plain-lyrics search request: context, title, artist, album, duration
 * in milliseconds and a lookup object. equals, hashCode and toString all cover these six fields.
 */
package unnamed;

import android.content.Context;

public final class PlainLyricsSearchRequest {
    public final Context context;
    public final String title;
    public final String artist;
    public final String album;
    public final long durationMs;
    public final LyricsLookup cancellationToken;

    public PlainLyricsSearchRequest(Context context, String title, String str, String str2, long j, LyricsLookup cancellationToken) {
        // getClass() throws NullPointerException for a null title; the other arguments are stored
        // without checks.
        title.getClass();
        this.context = context;
        this.title = title;
        this.artist = str;
        this.album = str2;
        this.durationMs = j;
        this.cancellationToken = cancellationToken;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlainLyricsSearchRequest)) {
            return false;
        }
        PlainLyricsSearchRequest plainLyricsSearchRequest = (PlainLyricsSearchRequest) obj;
        // The lookup object is compared by reference, so two requests with distinct lookup objects
        // differ even when every other field matches; the title goes through objectsEqual and
        // context, artist and album use their own equals.
        if (this.context.equals(plainLyricsSearchRequest.context) && LyricsUiHelpers.objectsEqual(this.title, plainLyricsSearchRequest.title) && this.artist.equals(plainLyricsSearchRequest.artist) && this.album.equals(plainLyricsSearchRequest.album) && this.durationMs == plainLyricsSearchRequest.durationMs && this.cancellationToken == plainLyricsSearchRequest.cancellationToken) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Builds the hash from context, then title, artist, album and duration in that order,
        // passing the running value and 31 through the CommonUtils helpers, and adds the lookup
        // object's hash last.
        return this.cancellationToken.hashCode() + CommonUtils.hashCombineLong(this.durationMs, CommonUtils.hashCombineString(this.album, CommonUtils.hashCombineString(this.artist, CommonUtils.hashCombineString(this.title, this.context.hashCode() * 31, 31), 31), 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PlainLyricsSearchRequest(context=");
        sb.append(this.context);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", artist=");
        CommonUtils.appendAll(sb, this.artist, ", album=", this.album, ", durationMs=");
        sb.append(this.durationMs);
        sb.append(", cancellationToken=");
        sb.append(this.cancellationToken);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Wraps a Matcher with its input. groups() builds a MatchGroupList on first use and caches it, and
 * currentRange turns the matcher's start and end into a range through AppUtils.intRange.
 */
package unnamed;

import java.util.List;
import java.util.regex.Matcher;

public final class RegexMatchResult {
    public final Matcher matcher;
    public final CharSequence input;
    public MatchGroupList cachedGroups;

    public RegexMatchResult(final Matcher matcher, final CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    public final List groups() {
        MatchGroupList groups = this.cachedGroups;
        if (groups == null) {
            groups = new MatchGroupList(this);
            this.cachedGroups = groups;
        }
        return groups;
    }

    /**
     * Matcher.start() throws IllegalStateException if no match has been attempted or the last
     * attempt failed. Matcher.end() is the offset just past the last matched character.
     */
    public final IndexRange currentRange() {
        Matcher matcher = this.matcher;
        return AppUtils.intRange(matcher.start(), matcher.end());
    }
}

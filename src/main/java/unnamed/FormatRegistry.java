/*
 * Static lookup tables and string helpers for deciding whether a picked document is lyrics.
 * FORMATS pairs each format with its extensions, MIME types and a content test. The other members
 * normalise file names and MIME strings before they are compared with those sets.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The lyrics file formats a picked document may have, by extension, MIME type and content, and the
 * generic MIME types a picker reports for them. Used by FontImportTask kind 0 to accept or refuse a
 * document before it is read as lyrics.
 */
public final class FormatRegistry {
    /**
     * Matches a bracketed time such as [01:23.45] or [1:2]: 1–3 minute digits, 1–2 second digits,
     * and an optional 1–3 digit fraction after '.' or ':'.
     */
    private static final Pattern LRC_TIMESTAMP = Pattern.compile("\\[\\d{1,3}:\\d{1,2}(?:[.:]\\d{1,3})?]");

    /**
     * findByName returns the first format whose extension matches, so this list order decides
     * overlaps. The content tests cast their input differently: LRC only needs a CharSequence, but
     * TTML needs a String. The LRC test passes if a single timestamp appears anywhere in the text.
     */
    public static final List FORMATS = Collections.unmodifiableList(Arrays.asList(
            new FormatDefinition(LyricsFormat2.LRC, set("lrc", "txt"), set("application/x-lrc", "text/x-lrc", "text/lrc"),
                    text -> LRC_TIMESTAMP.matcher((CharSequence) text).find()),
            new FormatDefinition(LyricsFormat2.TTML, set("ttml", "xml"), set("application/ttml+xml", "application/xml", "text/xml"),
                    text -> ((String) text).contains("<tt"))));

    /** Types pickers give to any file or to word-by-word lyrics (.karaoke.json). */
    public static final Set ALLOWED_MIME_TYPES = set("application/octet-stream", "application/json", "application/x-subrip");

    private FormatRegistry() {
    }

    private static Set set(String... values) {
        // LinkedHashSet keeps the given order and removes duplicates; the wrapper makes the result
        // read-only.
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(values)));
    }

    /** The format whose extension ends name (case-insensitive), or null. */
    public static FormatDefinition findByName(String name) {
        if (name == null) {
            return null;
        }
        // Lower-casing with ROOT keeps the match the same in every default locale, so "SONG.LRC"
        // matches "lrc".
        String lower = name.toLowerCase(Locale.ROOT);
        for (Object obj : FORMATS) {
            FormatDefinition format = (FormatDefinition) obj;
            for (Object ext : format.extensions) {
                // The dot is required, so a bare name "lrc" does not match, while "song.txt"
                // resolves to LRC because LRC is listed first.
                if (lower.endsWith("." + ext)) {
                    return format;
                }
            }
        }
        return null;
    }

    /** The extension of a file name with its dot (".lrc"), or null when it has none. */
    public static String extensionOf(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        // Returns null when there is no dot, when the name ends in a dot ("song."), or when the
        // last dot comes before a '/'. For example, "a.b/c" has a '/' at 3 after the dot at 1.
        if (dot < 0 || dot == name.length() - 1 || name.indexOf('/', dot) >= 0) {
            return null;
        }
        // The dot is kept and the result is lower-cased, so "Song.LRC" gives ".lrc".
        return name.substring(dot).toLowerCase(Locale.ROOT);
    }

    /** The bare, lower-case type of a MIME string without parameters, or null when blank. */
    public static String normalizeMimeType(String type) {
        if (type == null) {
            return null;
        }
        int semicolon = type.indexOf(';');
        // Parameters and surrounding spaces are dropped: "Text/XML; charset=utf-8" becomes
        // "text/xml", while " ; x" trims to empty and gives null.
        String bare = (semicolon >= 0 ? type.substring(0, semicolon) : type).trim().toLowerCase(Locale.ROOT);
        return bare.isEmpty() ? null : bare;
    }
}

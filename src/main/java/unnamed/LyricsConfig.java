/*
 * Builds generated lyrics file names from a song's index key, classifies names and paths by
 * extension, and detects the format of an imported file. Names come from buildIndexKey through
 * baseName, which cuts the key to 16 characters. isLyricsName and isWordByWordName recognize such
 * names by their 16 hex digits. detectFormat checks the content first, then the display name it
 * gets through displayName.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Naming rules of the stored lyrics files. A song's files are named after the first 16 characters
 * of its index key (SongIdentity.getDurationText): "<16>.lrc" for plain lyrics and
 * "<16>.karaoke.json" for word-by-word lyrics, kept in the "lyrics" folder and recorded in the
 * index as "lyrics/<name>".
 */
public final class LyricsConfig {
    public static final LyricsConfig INSTANCE = new LyricsConfig();
    /** One path segment: no separators. */
    public static final TextPattern pathPattern = new TextPattern("[^/\\\\]+");
    /** Generated-name prefixes and extensions dropped when a title is made from a file name. */
    public static final TextPattern fileNameCleaner = new TextPattern("(?i)^[0-9a-f]{16}$|\\.(?:lrc|ttml|json)$");
    /** Word-by-word files left in the root folder by older versions. */
    public static final TextPattern wordByWordPattern = new TextPattern("(?i).+\\.karaoke\\.json");

    private LyricsConfig() {
    }

    /** The index key of a song; album is not part of it. */
    public static String buildIndexKey(String title, String artist, long durationMs) {
        // Album is passed as an empty string, so one song on different albums gets the same key.
        return new SongIdentity(title, artist, "", durationMs).getDurationText();
    }

    /** The plain lyrics file name of a song. */
    public static String buildFileName(String title, String artist, long durationMs) {
        return baseName(buildIndexKey(title, artist, durationMs)) + ".lrc";
    }

    /** The word-by-word lyrics file name of a song. */
    public static String buildWordByWordFileName(String title, String artist, long durationMs) {
        return baseName(buildIndexKey(title, artist, durationMs)) + ".karaoke.json";
    }

    private static String baseName(String key) {
        // A key of 16 characters or fewer is used whole; a 40-character key keeps only characters
        // 0 to 15.
        return key.length() <= 16 ? key : key.substring(0, 16);
    }

    /** The path an index entry records for a file in the lyrics folder. */
    public static String filePathFor(String fileName) {
        return "lyrics/" + fileName;
    }

    public static boolean isKaraokeFile(String path) {
        // Lowercased with Locale.ROOT, so "X.KARAOKE.JSON" also counts; null gives false.
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".karaoke.json");
    }

    /** A generated plain lyrics file name. */
    public static boolean isLyricsName(String name) {
        // The name must be exactly 16 hex digits in either case, then ".lrc". So
        // "0123456789abcdef.lrc" matches, but a name with 15 digits does not.
        return name != null && name.matches("(?i)[0-9a-f]{16}\\.lrc");
    }

    /** A generated word-by-word lyrics file name. */
    public static boolean isWordByWordName(String name) {
        return name != null && name.matches("(?i)[0-9a-f]{16}\\.karaoke\\.json");
    }

    /** The file types the saved-lyrics list shows. */
    public static boolean isSupportedName(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".lrc") || lower.endsWith(".karaoke.json");
    }

    /** A supported file name that stays inside the lyrics folder. */
    public static boolean isSafeName(String name) {
        // Rejects blank names, any separator and a leading dot. So "..", ".lrc" and "a/b.lrc"
        // fail, while "song.lrc" passes.
        return name != null && !name.trim().isEmpty() && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !name.startsWith(".") && isSupportedName(name);
    }

    /** The last path segment, for a name that must be looked up inside the lyrics folder. */
    public static String sanitizeName(String path) {
        String name = path == null ? "" : path.trim();
        // Takes whichever separator, forward or back slash, comes last. For example, "a\b/c.lrc"
        // gives "c.lrc", and null gives "".
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    /** True for a word-by-word file, which the plain LRC editor must not overwrite. */
    public static boolean isExcluded(String fileName) {
        return isKaraokeFile(fileName);
    }

    /**
     * The format of a picked lyrics file for a word-by-word import: the content decides first
     * (XML is TTML, an LRC time tag is LRC), then the file name; anything else is UNKNOWN.
     */
    public static LyricsFormat2 detectFormat(Context context, Uri uri, String text) {
        // A leading byte order mark (U+FEFF) is dropped before trimming; otherwise "<?xml" would
        // not sit at the start.
        String content = text.startsWith("\uFEFF") ? text.substring(1).trim() : text.trim();
        if (content.startsWith("<?xml") || content.startsWith("<tt")) {
            return LyricsFormat2.TTML;
        }
        // The provider is queried only when the content is not XML, and the name is lowercased for
        // the extension checks.
        String name = displayName(context, uri).toLowerCase(Locale.ROOT);
        if (name.endsWith(".ttml") || name.endsWith(".xml")) {
            return LyricsFormat2.TTML;
        }
        // A time tag anywhere in the text wins over the name, so "[01:23.45]" marks a file named
        // "a.json" as LRC.
        if (LRC_TIME_TAG.matcher(content).find() || name.endsWith(".lrc") || name.endsWith(".txt")) {
            return LyricsFormat2.LRC;
        }
        return LyricsFormat2.UNKNOWN;
    }

    /**
     * Minutes of 1 to 3 digits, seconds of 1 or 2 digits, and an optional fraction of up to 3
     * digits after a dot or colon.
     */
    private static final Pattern LRC_TIME_TAG = Pattern.compile("\\[\\d{1,3}:\\d{1,2}(?:[.:]\\d{1,3})?]");

    /** The document's display name, else the last path segment of its uri, else "". */
    private static String displayName(Context context, Uri uri) {
        try {
            // Asks only for the display name column. A null cursor, an empty result or a null
            // value falls through to the uri.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return cursor.getString(0);
                    }
                } finally {
                    // The cursor is closed on every path out of the inner try, including the early
                    // return.
                    cursor.close();
                }
            }
        } catch (RuntimeException e) {
            // No name from the provider; the uri is used instead.
        }
        // Reached when the provider gave no name or threw; a uri ending in "/a.lrc" gives "a.lrc".
        String segment = uri.getLastPathSegment();
        return segment == null ? "" : segment;
    }
}

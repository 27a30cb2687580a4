/*
 * Locates, validates, moves and turns into typefaces the single user-imported font file, and
 * builds typefaces for the built-in families. typeface resolves a font and weight to a Typeface,
 * consulting the shared cache first. isValidFontFile and moveFontFile check and place a newly
 * picked file, and hasCustomFont decides whether CUSTOM reads that file or falls back. All members
 * are static, and the cache is the only state they share.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.LruCache;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The imported lyrics font (filesDir/floating_fonts/custom_font) and the typefaces of the
 * floating-lyrics fonts. Typefaces are cached by font and weight; an import clears the cache
 * (FontImportTask), so a replaced custom font is loaded again.
 */
public final class FontFiles {
    /**
     * At most 16 entries are kept, keyed by font id and clamped weight. For example, four fonts
     * each at four weights fill the cache, and a further key evicts the least recently used entry.
     */
    public static final LruCache<String, Typeface> fontCache = new LruCache<>(16);

    private FontFiles() {
    }

    public static File customFontFile(Context context) {
        return new File(new File(context.getFilesDir(), "floating_fonts"), "custom_font");
    }

    public static boolean hasCustomFont(Context context) {
        File file = customFontFile(context);
        // A zero-length file counts as no custom font, so an empty leftover file makes CUSTOM fall
        // back instead of being read.
        return file.isFile() && file.length() > 0L;
    }

    /** Sets the typeface of font at weight (100..900) on view. */
    public static void apply(TextView view, LyricsFont font, int weight) {
        view.setTypeface(typeface(view.getContext(), font, weight));
    }

    public static Typeface typeface(Context context, LyricsFont font, int weight) {
        // Weights are clamped before the key is built, so 50 becomes 100 and 1000 becomes 900.
        // Out-of-range requests therefore share the cache entry of the nearest valid weight.
        int clamped = Math.max(100, Math.min(900, weight));
        String key = font.id + "/" + clamped;
        Typeface cached = fontCache.get(key);
        if (cached != null) {
            return cached;
        }
        Typeface family;
        switch (font) {
            case SANS_SERIF:
                family = Typeface.SANS_SERIF;
                break;
            case SERIF:
                family = Typeface.SERIF;
                break;
            case MONOSPACE:
                family = Typeface.MONOSPACE;
                break;
            case CUSTOM:
                family = null;
                // A missing or unreadable custom file leaves family null, which falls back to
                // DEFAULT. That fallback is then cached under the custom key until the cache is
                // cleared.
                if (hasCustomFont(context)) {
                    try {
                        family = Typeface.createFromFile(customFontFile(context));
                    } catch (RuntimeException e) {
                        // An unreadable file shows the system font instead of failing the view.
                    }
                }
                if (family == null) {
                    family = Typeface.DEFAULT;
                }
                break;
            default:
                family = Typeface.DEFAULT;
                break;
        }
        Typeface typeface;
        // From API 28 the exact weight is used. Older versions only know bold or normal, so 500
        // renders normal and 600 renders bold.
        if (Build.VERSION.SDK_INT >= 28) {
            typeface = Typeface.create(family, clamped, false);
        } else {
            typeface = Typeface.create(family, clamped >= 600 ? Typeface.BOLD : Typeface.NORMAL);
        }
        fontCache.put(key, typeface);
        return typeface;
    }

    /**
     * True when file starts with a TrueType, OpenType or collection signature. The picker's file
     * name alone does not prove the content is a font.
     */
    public static boolean isValidFontFile(File file) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so the loop keeps reading until four
            // bytes arrive. A file shorter than four bytes hits end of stream and is refused.
            while (read < 4) {
                int n = in.read(head, read, 4 - read);
                if (n < 0) {
                    return false;
                }
                read += n;
            }
        } catch (Exception e) {
            return false;
        }
        if (head[0] == 0 && head[1] == 1 && head[2] == 0 && head[3] == 0) {
            return true;
        }
        // ISO_8859_1 maps each byte to exactly one char, so the four header bytes become a
        // four-character string that can be compared with the tags.
        String tag = new String(head, java.nio.charset.StandardCharsets.ISO_8859_1);
        return tag.equals("OTTO") || tag.equals("true") || tag.equals("typ1") || tag.equals("ttcf");
    }

    /** Replaces target with source; falls back to copying when a rename is not possible. */
    public static boolean moveFontFile(File source, File target) {
        // If an existing target cannot be deleted, the method fails before touching the source, so
        // both files stay as they were.
        if (target.exists() && !target.delete()) {
            return false;
        }
        // A rename can fail, for example across file systems; the code then copies the bytes
        // instead of giving up.
        if (source.renameTo(target)) {
            return true;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A partial copy is deleted and the source is kept, because the source delete below is
            // reached only after a complete copy.
            target.delete();
            return false;
        }
        // The result of deleting the source is ignored, so true is returned even if the source
        // file remains.
        source.delete();
        return true;
    }
}

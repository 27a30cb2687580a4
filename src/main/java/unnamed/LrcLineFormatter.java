/*
 * Turns one lyric line into its stored text form. Metadata at time zero becomes its trimmed,
 * non-blank lines joined by newlines. Every other line becomes a "[mm:ss.cc]" time tag followed by
 * its text and optional translation. The shared INSTANCE exposes this through the ItemMapper map
 * method.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lambda Function wrapper for LyricParser.formatLineForStorage(LrcLine)
 */
public final class LrcLineFormatter extends FunctionRef implements ItemMapper {
    public static final LrcLineFormatter INSTANCE = new LrcLineFormatter(1, LyricParser.class, "formatLineForStorage", "formatLineForStorage(Lcom/fensavio/airlyrics/lyrics/parser/LrcLine;)Ljava/lang/String;", 1);
    
    @Override
    public final Object map(Object value) {
        LyricLine line = (LyricLine) value;
        // A null input fails here with NullPointerException before any field is read.
        line.getClass();
        
        final Object timeTagPattern = LyricParser.timeTagPattern;
        boolean isMeta = line.isMeta;
        final String names = line.translation;
        long timeMs = line.timeMs;
        final String text = line.text;
        
        // Metadata at time zero is stored as its trimmed, non-blank lines
        if (isMeta && timeMs == 0) {
            final Iterable rawLines = TextUtils2.splitLines(text);
            final ArrayList lines = new ArrayList(
                Iterables.collectionSizeOrDefault(rawLines)
            );
            
            for (String it : (Iterable<String>) rawLines) {
                Object lyrics = TextUtils2.trim(it).toString();
                ((ArrayList) lines).add(lyrics);
            }
            
            final ArrayList filtered = new ArrayList();
            
            for (Object md : (Iterable) lines) {
                if (!TextUtils2.isBlank((String) md)) {
                    ((ArrayList) filtered).add(md);
                }
            }
            
            return Iterables.joinToString(filtered, "\n", null, 62);
        }
        
        String content;
        // Text and translation fall back in turn: both give "text / names", text alone gives the
        // trimmed text, and a translation alone gives "/ names". With neither, only the time tag
        // remains.
        if (!TextUtils2.isBlank(text) && line.hasTranslation()) {
            content = TextUtils2.trim(text).toString() + " / " + LyricParser.joinNames(names);
        } else if (!TextUtils2.isBlank(text)) {
            content = TextUtils2.trim(text).toString();
        } else if (line.hasTranslation()) {
            content = "/ ".concat(LyricParser.joinNames(names));
        } else {
            content = "";
        }
        
        // Minutes, seconds and hundredths come from integer division: 83456 ms gives 1, 23 and 45,
        // so "[01:23.45]", and the last millisecond digit is dropped. Minutes are not capped, so
        // 100 minutes prints three digits.
        return "[" +
            String.format("%02d:%02d.%02d", Arrays.copyOf(
                new Object[] {
                    Long.valueOf(timeMs / 60000),
                    Long.valueOf(timeMs % 60000 / 1000),
                    Long.valueOf(timeMs % 1000 / 10)
                }, 3
            )) +
            "]" +
            content;
    }
    
    public LrcLineFormatter(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}

package unnamed;

/**
 * Ten constants naming writing scripts, JAPANESE through THAI, with no fields.
 */
public enum ScriptType {
   JAPANESE,
   HAN,
   HANGUL,
   LATIN,
   CYRILLIC,
   ARABIC,
   DEVANAGARI,
   GREEK,
   HEBREW,
   THAI;
}

/*
 * link pairs one original line with one translation line, both read from their lists by position.
 * It records the result in arrays that the caller owns and shares across calls.
 */
package unnamed;

import java.util.List;

/**
 * Pairs an original line with a translation line for AppUtils.diffLyrics: the translation's text,
 * without the lines that repeat the original, is attached to the original, and both lines are
 * marked matched.
 */
public final class TranslationMatcher {
    public final List originals;
    public final List translations;
    public final byte kind;

    public TranslationMatcher(List originals, List translations, byte kind) {
        this.originals = originals;
        this.translations = translations;
        this.kind = kind;
    }

    /**
     * attached[originalIndex] must already hold a list, and both indexes must be valid for their
     * lists and arrays; nothing is checked here.
     */
    public final void link(int originalIndex, int translationIndex, List[] attached, boolean[] originalMatched, boolean[] translationMatched) {
        LyricLine original = (LyricLine) this.originals.get(originalIndex);
        LyricLine translation = (LyricLine) this.translations.get(translationIndex);
        String cleaned = LyricParser.normalizeText(LyricParser.buildLineKey(translation), original.text.trim());
        // Blank text is not attached, but the pair still counts as matched.
        if (!cleaned.trim().isEmpty()) {
            attached[originalIndex].add(new MatchedTranslation(translationIndex, cleaned));
        }
        // Both flags are set even when nothing was attached. Nothing here stops the same
        // translation index from being linked to another original in a later call.
        originalMatched[originalIndex] = true;
        translationMatched[translationIndex] = true;
    }
}

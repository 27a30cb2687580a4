/*
 * The three restore steps are listed in the reverse order of the three write steps.
 */
package unnamed;

/**
 * A step of the word-by-word save (LyricsStorage.saveWordByWord) and of its rollback.
 */
public enum FailureStep {
    WRITE_WORD_BY_WORD_FILE,
    WRITE_PLAIN_FILE,
    WRITE_INDEX,
    RESTORE_INDEX,
    RESTORE_PLAIN_FILE,
    RESTORE_WORD_BY_WORD_FILE
}

package unnamed;

/**
 * Two constants, PLAIN and WORD_BY_WORD, with no fields or methods.
 */
public enum SegmentMode {
	PLAIN,
	WORD_BY_WORD;
}

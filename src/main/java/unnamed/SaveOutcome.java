package unnamed;

/**
 * Two constants, SAVED and DELETED, with no fields or methods.
 */
public enum SaveOutcome {
	SAVED,
	DELETED;

}

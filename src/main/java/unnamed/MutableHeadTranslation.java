/*
 * Pairs a nullable key with a growing StringBuilder of text.
 */
package unnamed;

public final class MutableHeadTranslation {
	public final String key;
	public final StringBuilder text;

	public MutableHeadTranslation(String key) {
		StringBuilder sb = new StringBuilder();
		this.key = key;
		this.text = sb;
	}

    @Override
    public final boolean equals(Object object) {
		if (this != object) {
			if (object instanceof MutableHeadTranslation) {
				MutableHeadTranslation translation = (MutableHeadTranslation) object;
				// StringBuilder does not override equals, so two instances are equal only when
				// they share the same builder, not merely the same text. hashCode follows the same
				// identity rule.
				if (LyricsUiHelpers.objectsEqual(key, translation.key) && text.equals(translation.text)) {
					return true;
				}
			}
			return false;
		}
		return true;
    }

    @Override
    public final int hashCode() {
		return text.hashCode() + ((key == null ? 0 : key.hashCode()) * 31);
    }

    @Override
    public final String toString() {
		return "MutableHeadTranslation(key=" + key + ", text=" + text + ")";
    }
}

/*
 * Value type that wraps a list of invalid line numbers; its equality, hash and text all come from
 * that list.
 */
package unnamed;

import java.util.List;

public final class InvalidLineFormat {
    public final List invalidLineNumbers;

	public InvalidLineFormat() {
		// With no argument, the list is EmptyItems.INSTANCE.
		this(EmptyItems.INSTANCE);
	}

	public InvalidLineFormat(List invalidLineNumbers) {
		// A null list is rejected here with a NullPointerException, so hashCode can call the list
		// directly.
		invalidLineNumbers.getClass();
		this.invalidLineNumbers = invalidLineNumbers;
	}

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof InvalidLineFormat)) {
            return false;
        }

        InvalidLineFormat item = (InvalidLineFormat) object;
        return LyricsUiHelpers.objectsEqual(invalidLineNumbers, item.invalidLineNumbers);
    }

    @Override
    public final int hashCode() {
        return invalidLineNumbers.hashCode();
    }

    @Override
    public final String toString() {
        return "InvalidFormat(invalidLineNumbers=" + invalidLineNumbers + ")";
    }
}

/*
 * Value type that names a message resource and records whether the message reports an error.
 */
package unnamed;

public final class ShowMessage implements IndexKeyType {
    public final int messageRes;
	public final boolean error;

	public ShowMessage(int messageRes, boolean error) {
		this.messageRes = messageRes;
		this.error = error;
	}

    @Override
    public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof ShowMessage) {
				ShowMessage showMessage = (ShowMessage) other;
				if (messageRes == showMessage.messageRes && error == showMessage.error) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

    @Override
    public final int hashCode() {
		// E.g. messageRes 5 with error true gives 5 * 31 + 1231 = 1386, where 1231 is
		// Boolean.hashCode(true).
		return Boolean.hashCode(error) + (Integer.hashCode(messageRes) * 31);
    }

    @Override
    public final String toString() {
		return "ShowMessage(messageRes=" + messageRes + ", error=" + error + ")";
	}
}

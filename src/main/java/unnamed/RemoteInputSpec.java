/*
 * Holds only the key under which an input's text would be returned.
 */
package unnamed;

/**
 * A text input attached to a notification action. The app's actions take no input, so none is
 * ever made; the type only shapes the action's remoteInputs array.
 */
public final class RemoteInputSpec {
    public final String resultKey;

    public RemoteInputSpec(String resultKey) {
        this.resultKey = resultKey;
    }
}

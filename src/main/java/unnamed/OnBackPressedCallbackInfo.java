/*
 * Value pair of a back callback and its owner, with equality, hashing and toString over both
 * fields.
 */
package unnamed;

public final class OnBackPressedCallbackInfo {
    public final BackCallback callback;
    public final CallbackOwner owner;

    public OnBackPressedCallbackInfo(BackCallback backCallback, CallbackOwner callbackOwner) {
        // getClass() rejects a null callback with NullPointerException; owner is not checked here.
        backCallback.getClass();
        this.callback = backCallback;
        this.owner = callbackOwner;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnBackPressedCallbackInfo)) {
            return false;
        }
        OnBackPressedCallbackInfo onBackPressedCallbackInfo = (OnBackPressedCallbackInfo) obj;
        // The callback is compared with objectsEqual and the owner with its own equals.
        return LyricsUiHelpers.objectsEqual(this.callback, onBackPressedCallbackInfo.callback) && this.owner.equals(onBackPressedCallbackInfo.owner);
    }

    @Override
    public final int hashCode() {
        // The hash combines the owner's hash with the callback's hash times 31, covering the same
        // fields that equals compares.
        return this.owner.hashCode() + (this.callback.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "OnBackPressedCallbackInfo(callback=" + this.callback + ", owner=" + this.owner + ")";
    }
}

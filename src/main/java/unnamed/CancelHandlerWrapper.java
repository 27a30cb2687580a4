package unnamed;

public final class CancelHandlerWrapper implements ScreenState {
    public final byte kind;
    public final Object value;

    public CancelHandlerWrapper(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final String toString() {
        int kind = this.kind;
        Object value = this.value;
        // Kind 0 shows the user-supplied mapper's class name with this wrapper's identity hash.
        // Other kinds show the wrapped value itself.
        switch (kind) {
            case 0:
                return "CancelHandler.UserSupplied[" + ((ItemMapper) value).getClass().getSimpleName() + "@" + UiHelper.getIdentityHex(this) + "]";
            default:
                return "DisposeOnCancel[" + ((de) value) + "]";
        }
    }
}

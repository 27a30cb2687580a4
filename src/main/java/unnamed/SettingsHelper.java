/*
 * Keeps the host controller and, taken once at construction, the ObservableState of the host's
 * view model. State is read through that reference afterwards.
 */
package unnamed;

/**
 * What the settings UI reads from its host: the main-screen state of the view model
 * (SettingsUi.getPermissionState reads state.current()).
 */
public final class SettingsHelper {
    public final byte kind;
    public final FloatingControlController host;
    public final ObservableState state;

    public SettingsHelper(FloatingControlController host, byte kind) {
        this.kind = kind;
        this.host = host;
        // host.viewModel must already exist when the helper is built; state keeps this reference
        // from then on.
        this.state = host.viewModel.uiState;
    }
}

/*
 * A plain holder of three final references typed as Object. Readers must cast each field back to
 * its concrete type.
 */
package unnamed;

/**
 * The open display-scope app picker: its dialog, list adapter and empty-state text, kept so a list
 * that finishes loading later can fill it in (SettingsUpdateTask kind 7).
 */
public final class AppPickerHandle {
    public final Object dialog;
    public final Object adapter;
    public final Object emptyText;

    public AppPickerHandle(Object dialog, Object adapter, Object emptyText) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.emptyText = emptyText;
    }
}

/*
 * Loads emoji font metadata asynchronously and reports the result to a callback.
 */
package unnamed;

/**
 * Loads emoji font metadata in the background and reports to the callback.
 */
public interface MetadataLoader {
    void load(UiHelper callback);
}

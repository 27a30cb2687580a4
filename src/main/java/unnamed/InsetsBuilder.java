/*
 * build always returns a new default-constructed WindowInsetsCompat; subclasses override it.
 */
package unnamed;

/**
 * Builds empty insets below API 29, where the platform offers no way to make WindowInsets.
 */
public class InsetsBuilder {
    public WindowInsetsCompat build() {
        return new WindowInsetsCompat();
    }
}

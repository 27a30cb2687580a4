/*
 * Three roles a text color can take: accent text, text and primary.
 */
package unnamed;

public enum TextColorRole {
    ACCENT_TEXT,
    TEXT,
    PRIMARY
}

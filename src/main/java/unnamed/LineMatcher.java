/*
 * Holds the one string that candidate texts are compared against, and it never changes.
 */
package unnamed;

/**
 * The line a candidate text is compared with (SwitchedTaskCallback's default branch keeps texts
 * that are not blank and differ from it).
 */
public final class LineMatcher {
    public final String pattern;

    public LineMatcher(String pattern) {
        this.pattern = pattern;
    }
}

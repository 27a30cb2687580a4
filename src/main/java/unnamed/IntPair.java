/*
 * Mutable holder for two int values, start and end, with no checks.
 */
package unnamed;

public final class IntPair {
    public int end;
    public int start;
}

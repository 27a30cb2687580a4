/*
 * Mutable holder for a single long in its public value field, which starts at zero.
 */
package unnamed;

public final class LongHolder {
  public long value;
}

/*
 * Final AppUtils subclass whose only constructor passes its FloatingLyricsUtils key straight to
 * the superclass.
 */
package unnamed;

public final class AirViewImpl extends AppUtils {
  public AirViewImpl(FloatingLyricsUtils key) {
    super(key);
  }
}

/*
 * Enumerates the three control modes: media, floating and settings.
 */
package unnamed;

public enum ControlMode {
  MEDIA,
  FLOATING,
  SETTINGS
  ;
}

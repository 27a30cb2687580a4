/*
 * Abstract subclass of AppUtils that declares no members of its own.
 */
package unnamed;

public abstract class LyricsUtilBase extends AppUtils {}

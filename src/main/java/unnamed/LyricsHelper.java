/*
 * Abstract, empty subclass of AppUtils; it adds no members of its own.
 */
package unnamed;

public abstract class LyricsHelper extends AppUtils {}

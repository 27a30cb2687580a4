/*
 * Holds one static AtomicLong starting at 0, shared by every user of the class.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class IdGenerator {

    public static final AtomicLong counter = new AtomicLong(0L);

}

/*
 * Abstract Closeable base over rb; initializing it dereferences rb.b first.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableResource extends rb implements Closeable, AutoCloseable {

   static {
      rb.b.getClass();
   }
}

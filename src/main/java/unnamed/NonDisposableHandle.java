/*
 * Stateless singleton, shared through INSTANCE, whose dispose does nothing and whose
 * handleException always returns false.
 */
package unnamed;

public final class NonDisposableHandle implements ReleasableHandle, ExceptionHandler {

   public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

   @Override
   public final void dispose() {
   }

   @Override
   public final boolean handleException(Throwable exception) {
     return false;
   }

   @Override
   public final String toString() {
     return "NonDisposableHandle";
   }
 }

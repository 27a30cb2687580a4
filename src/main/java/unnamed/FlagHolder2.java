/*
 * Immutable holder for a single boolean flag set at construction.
 */
package unnamed;

public final class FlagHolder2  {

   public final boolean enabled;

   public FlagHolder2(boolean presented) {
     this.enabled = presented;
   }
 }

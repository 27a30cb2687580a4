/*
 * Subclass of PlatformCompatHolder, built with 0, that hands out the calling thread's
 * ThreadLocalRandom.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class RandomProvider extends PlatformCompatHolder {
   public RandomProvider() {
     super(0);
   }

   public Random currentRandom() {
     Random random = ThreadLocalRandom.current();
     return random;
 }
}

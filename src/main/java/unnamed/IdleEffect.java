/*
 * Declares a final effect type that is used through one shared INSTANCE.
 */
package unnamed;

public final class IdleEffect extends BaseEffect {

    public static final IdleEffect INSTANCE = new IdleEffect();
}

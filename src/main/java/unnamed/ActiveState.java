/*
 * Singleton ScreenState shared through INSTANCE, whose string form is "Active".
 */
package unnamed;

public final class ActiveState implements ScreenState {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}

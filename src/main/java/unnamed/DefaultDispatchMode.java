/*
 * Singleton subclass of DispatchMode, reached through INSTANCE, that adds no members of its own.
 */
package unnamed;

public final class DefaultDispatchMode extends DispatchMode {

    public static final DefaultDispatchMode INSTANCE = new DefaultDispatchMode();
}

/*
 * Pairs a ClassKey with its ItemMapper; both are fixed at construction and never reassigned.
 */
package unnamed;

/**
 * One view-model initializer: the class it makes and the function that makes it from the
 * creation extras.
 */
public final class InitializerEntry {
    public final ClassKey key;
    public final ItemMapper initializer;

    public InitializerEntry(ClassKey key, ItemMapper initializer) {
        this.key = key;
        this.initializer = initializer;
    }
}

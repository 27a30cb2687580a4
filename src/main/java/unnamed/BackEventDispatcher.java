/*
 * Immutable record of which callback a back gesture was handed to; BackQueue.createRegistration
 * creates it.
 */
package unnamed;

/**
 * A back gesture handed to one callback: request is the callback that got it.
 */
public final class BackEventDispatcher {
    public final BackCallback request;

    public BackEventDispatcher(BackCallback request) {
        this.request = request;
    }
}

/*
 * A single method that takes a lookup's query key and its result.
 */
package unnamed;

/**
 * Receives the outcome of a background lyrics lookup on the main thread; key is the lookup's
 * query (the request key it was started with).
 */
public interface LookupCallback {
    void deliver(String key, ResultHolder result);
}

/*
 * Four lyrics states: unknown, loading, available and unavailable.
 */
package unnamed;

public enum LyricsStatus {
    UNKNOWN,
    LOADING,
    AVAILABLE,
    UNAVAILABLE
}

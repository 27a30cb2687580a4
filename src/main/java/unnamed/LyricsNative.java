package unnamed;

public abstract class LyricsNative {
    public static final int DEFAULT_STATE;

    // Loads the native lyrics library when the class is initialised.
    static {
        DEFAULT_STATE = 0;
        // DEFAULT_STATE is not a compile-time constant, so reading it also loads this library.
        System.loadLibrary("airlyrics_lyrics");
    }
}

package unnamed;

public abstract class LyricsNative {
    public static final int LOADED;

    // Loads the native lyrics library when the class is initialised.
    static {
        LOADED = 0;
        // LOADED is not a compile-time constant, so reading it also loads this library.
        System.loadLibrary("airlyrics_lyrics");
    }
}

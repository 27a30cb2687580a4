/*
 * Immutable snapshot of one frame of a back gesture, with every value fixed at construction and
 * read through public final fields.
 */
package unnamed;

/**
 * One step of a predictive back gesture: where the finger is, how far the gesture has gone (0 to
 * 1), which edge it started from (0 left, 1 right) and when.
 */
public final class BackProgress {
    public final float touchX;
    public final float touchY;
    /**
     * Expected to be in 0 to 1, but the constructor does not clamp it.
     */
    public final float progress;
    public final int swipeEdge;
    public final long frameTimeMillis;

    public BackProgress(float touchX, float touchY, float progress, int swipeEdge, long frameTimeMillis) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
        this.frameTimeMillis = frameTimeMillis;
    }
}

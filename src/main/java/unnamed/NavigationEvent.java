/*
 * Immutable value holding a touch position, a progress value, a swipe edge code and a frame time,
 * compared, hashed and printed field by field.
 */
package unnamed;

public final class NavigationEvent {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;
    public final long frameTimeMillis;

    /**
     * The parameter order (swipeEdge, progress, touchX, touchY, time) differs from the field and
     * toString order, so callers must match it by position.
     */
    public NavigationEvent(int swipeEdge, float progress, float touchX, float touchY, long frameTimeMillis) {
        this.swipeEdge = swipeEdge;
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;

        if (other == null || NavigationEvent.class != other.getClass())
            return false;

        NavigationEvent event = (NavigationEvent) other;
        if (this.touchX == event.touchX && this.touchY == event.touchY && this.progress == event.progress) {

            if (this.swipeEdge != event.swipeEdge) {
                return false;
            }
            return this.frameTimeMillis == event.frameTimeMillis;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Each float hash is added to the running value and multiplied by 31, in the same field
        // order that equals checks. swipeEdge is folded in through hashCombineInt, and the frame
        // time's hash is added last without a further multiply.
        int hashcode1 = 31 * Float.hashCode(this.touchX);
        int hashcode2 = 31 * ((Float.hashCode(this.touchY) + hashcode1));
        int hashcode3 = 31 * ((Float.hashCode(this.progress) + hashcode2));
        int hashcode4 = CommonUtils.hashCombineInt(this.swipeEdge, hashcode3, 31);
        return Long.hashCode(this.frameTimeMillis) + hashcode4;
    }

    @Override
    public final String toString() {
        // Output looks like "NavigationEvent(touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0,
        // frameTimeMillis=16)".
        final StringBuilder swipe = new StringBuilder("NavigationEvent(touchX=");
        swipe.append(this.touchX);
        swipe.append(", touchY=");
        swipe.append(this.touchY);
        swipe.append(", progress=");
        swipe.append(this.progress);
        swipe.append(", swipeEdge=");
        swipe.append(this.swipeEdge);
        swipe.append(", frameTimeMillis=");
        swipe.append(this.frameTimeMillis);
        swipe.append(")");
        return swipe.toString();
    }
}

/*
 * An animator update listener that writes interpolated position and size into the preview's fields
 * on each frame. It then sets the stretch and calls invalidate so the preview redraws with the new
 * values. All start and end values are fixed at construction, so each move needs a new listener.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Moves the tab bar's highlight from the old tab to the new one. While it travels the pill is
 * stretched sideways (PreviewView.scrollOffset), most at mid-way, and back to its size on arrival.
 */
public final class ThumbUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PreviewView preview;
    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;
    public final float startWidth;
    public final float endWidth;
    public final float startHeight;
    public final float endHeight;
    public final float travel;

    public ThumbUpdateListener(PreviewView preview, float startX, float endX, float startY, float endY, float startWidth,
                               float endWidth, float startHeight, float endHeight, float travel) {
        this.preview = preview;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.travel = travel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, for example ValueAnimator.ofFloat(0, 1); any
        // other value type fails the cast.
        float t = (Float) animation.getAnimatedValue();
        PreviewView preview = this.preview;
        // This is plain linear interpolation: with startX 0, endX 200 and t 0.25, posX is 50.
        preview.posX = this.startX + (this.endX - this.startX) * t;
        preview.posY = this.startY + (this.endY - this.startY) * t;
        preview.thumbWidth = this.startWidth + (this.endWidth - this.startWidth) * t;
        preview.thumbHeight = this.startHeight + (this.endHeight - this.startHeight) * t;
        // The stretch grows with the distance, up to 12 dp on each side.
        float maxStretch = Math.min(this.travel * 0.15F, preview.getResources().getDisplayMetrics().density * 12.0F);
        // sin(pi * t) is 0 at t = 0 and t = 1 and peaks at 1 when t = 0.5, so the pill is
        // undistorted at both ends and widest mid-way. Example: travel 100 px at density 2 gives
        // min(15, 24) = 15 px at the peak.
        preview.scrollOffset = maxStretch * (float) Math.sin(Math.PI * t);
        preview.invalidate();
    }
}

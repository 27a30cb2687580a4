/*
 * Two abstract setters that each subclass implements for its API level; callers set the status
 * bars and navigation bars separately.
 */
package unnamed;

/**
 * Sets the light/dark look of a window's system bars, by whatever means the API level offers.
 * setOverlayInteractive(true) asks for light status bars (dark icons), setFloatingVisible(true)
 * for light navigation bars.
 */
public abstract class WindowCompatBase {
    public abstract void setOverlayInteractive(boolean lightStatusBars);

    public abstract void setFloatingVisible(boolean lightNavigationBars);
}

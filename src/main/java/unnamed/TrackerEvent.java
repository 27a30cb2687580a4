/*
 * A plain value for one usage event: the numeric type code and the package and class names of the
 * component it concerns, all final.
 */
package unnamed;

/**
 * One usage event: its type (1 resumed, 2 paused, 15 screen interactive, 16 not interactive, 17
 * keyguard shown, 18 keyguard hidden, 23 stopped) and the app component it is about.
 */
public final class TrackerEvent {
    public final int type;
    public final String packageName;
    public final String className;

    public TrackerEvent(int type, String packageName, String className) {
        this.type = type;
        this.packageName = packageName;
        this.className = className;
    }
}

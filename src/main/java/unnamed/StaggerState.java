/*
 * A mutable count of reveal steps taken, kept with the row layouts being revealed.
 */
package unnamed;

import java.util.List;

/**
 * Progress of a staggered letter reveal: each step may start the next row of letters.
 */
public final class StaggerState {
    public int step;
    public final List layouts;

    public StaggerState(List layouts) {
        this.layouts = layouts;
    }
}

/*
 * Immutable pair of a pass flag and a hold-back reason; the no-argument constructor means
 * satisfied, with a null state.
 */
package unnamed;

/**
 * Outcome of one display-scope check: satisfied lets the overlay show, otherwise state names the
 * reason it is held back.
 */
public final class ScopeCheck {
    public final boolean satisfied;
    public final ScopeState state;

    public ScopeCheck() {
        this(true, null);
    }

    public ScopeCheck(boolean satisfied, ScopeState state) {
        this.satisfied = satisfied;
        this.state = state;
    }
}

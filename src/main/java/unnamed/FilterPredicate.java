/*
 * One mapper class covers two jobs, chosen by the kind byte fixed at construction. The first is
 * testing strings against the expected value, which returns a Boolean. The second is building an
 * updated screen state, which returns a new MainScreenState. Kinds 0, 2 and every unlisted value
 * share the string test.
 */
package unnamed;

/**
 * Kind 1 copies a {@link MainScreenState} with the expected value; the other kinds
 * accept a non-blank string that differs from the expected one.
 */
public final class FilterPredicate implements ItemMapper {

    public final byte kind;
    public final String expected;

    public FilterPredicate(final String expected, final byte what) {
        this.kind = what;
        this.expected = expected;
    }

    @Override
    public final Object map(final Object source) {
        switch (this.kind) {
            case 0: {
                final String carrierApp = (String) source;
                // getClass() serves as a null check: a null source throws NullPointerException
                // instead of reaching the blank test.
                carrierApp.getClass();
                // Example with expected "a": "b" maps to true, and "a" maps to false because it
                // equals the expected value.
                return !TextUtils2.isNullOrBlank(carrierApp) && !carrierApp.equals(this.expected);
            }
            case 2: {
                final String carrierApp = (String) source;
                carrierApp.getClass();
                return !TextUtils2.isNullOrBlank(carrierApp) && !carrierApp.equals(this.expected);
            }
            default: {
                final String carrierApp = (String) source;
                carrierApp.getClass();
                return !TextUtils2.isNullOrBlank(carrierApp) && !carrierApp.equals(this.expected);
            }
            case 1: {
                final MainScreenState state = (MainScreenState) source;
                state.getClass();
                // The expected string goes in the fourth value position; every other value
                // argument passed here is null, false or zero.
                return MainScreenState.copy(state, null, null, false, this.expected, null, null, 0L, 0L, 0L, null, null, 2039);
            }
        }
    }
}

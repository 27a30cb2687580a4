/*
 * Holds the chosen player package and the player snapshots as one immutable value, with value
 * equality so two states built from the same data compare equal. A null package is a valid value
 * in equals and hashCode; the players list must not be null.
 */
package unnamed;

import java.util.List;

/**
 * The media sources the main screen lists: the saved player package (null when none is chosen)
 * and one snapshot per active player.
 */
public final class SourceState {
    public final String selectedPackage;
    public final List players;

    public SourceState(String selectedPackage, List players) {
        // getClass throws NullPointerException at once for a null list, so equals and hashCode can
        // rely on players.
        players.getClass();
        this.selectedPackage = selectedPackage;
        this.players = players;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SourceState)) {
            return false;
        }
        SourceState state = (SourceState) other;
        return LyricsUiHelpers.objectsEqual(selectedPackage, state.selectedPackage) && players.equals(state.players);
    }

    @Override
    public final int hashCode() {
        return (selectedPackage == null ? 0 : selectedPackage.hashCode()) * 31 + players.hashCode();
    }

    @Override
    public final String toString() {
        return "SourceState(selectedPackage=" + selectedPackage + ", players=" + players + ")";
    }
}

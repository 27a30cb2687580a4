/*
 * Anything that can hand out its OwnedState through getState.
 */
package unnamed;

public interface StateOwner {

    OwnedState getState();

}

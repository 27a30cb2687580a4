/*
 * Callback interface that receives a cue time and a Waiter.
 */
package unnamed;

public interface CueListener {
    public void onCue(long tCueUs, Waiter newSHandler);
}

package unnamed;

/**
 * Single-method callback that receives an Outcome.
 */
public interface ResultListener {
    void onResult(Outcome outcome);
}

package unnamed;

/**
 * Marks the states of a suspended continuation that are not final yet (active, or active with a
 * cancel handler).
 */
public interface ScreenState {
}

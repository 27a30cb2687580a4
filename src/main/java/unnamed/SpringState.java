/*
 * Reused result holder of SpringModel.updateValues, overwritten each step.
 */
package unnamed;

/**
 * Where a spring-driven value is and how fast it moves after one step.
 */
public final class SpringState {
    public float value;
    public float velocity;
}

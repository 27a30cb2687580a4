/*
 * Computes each spring step from the closed-form solution of the damped spring, so the result
 * depends only on the start state and the elapsed time, not on how many frames came before.
 * Stiffness is stored as its square root, the natural frequency, and the damping ratio picks the
 * solution branch. updateValues reuses one SpringState, so each call overwrites the result of the
 * previous one and callers must read the values before the next step.
 */
package unnamed;

/**
 * A damped spring pulling a value towards finalPosition. updateValues solves the spring equation
 * for one time step (over-, critically or under-damped by the damping ratio). The value counts as
 * settled when both distance and speed are below their thresholds.
 */
public final class SpringModel {
    public static final float STIFFNESS_MEDIUM = 1500f;
    public static final float DAMPING_RATIO_MEDIUM_BOUNCY = 0.5f;
    /** Speed threshold per unit of value threshold, as the framework's spring uses. */
    public static final double VELOCITY_THRESHOLD_MULTIPLIER = 1000.0 / 16.0;

    public double finalPosition;
    /**
     * The default stiffness of 1500 gives a natural frequency of about 38.7 rad/s.
     */
    public double naturalFreq = Math.sqrt(STIFFNESS_MEDIUM);
    public double dampingRatio = DAMPING_RATIO_MEDIUM_BOUNCY;
    public double valueThreshold;
    public double velocityThreshold;
    private final SpringState state = new SpringState();

    public SpringModel(float finalPosition) {
        this.finalPosition = finalPosition;
        // 0.75 gives a speed threshold of 0.75 × 62.5 = 46.875 units per second.
        setValueThreshold(0.75);
    }

    public void setStiffness(float stiffness) {
        naturalFreq = Math.sqrt(stiffness);
    }

    public void setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
    }

    public void setValueThreshold(double threshold) {
        // The sign is dropped, so -0.5 and 0.5 give the same thresholds.
        valueThreshold = Math.abs(threshold);
        velocityThreshold = valueThreshold * VELOCITY_THRESHOLD_MULTIPLIER;
    }

    /** The value and speed deltaTime milliseconds after (lastValue, lastVelocity). */
    public SpringState updateValues(double lastValue, double lastVelocity, long deltaTime) {
        double dt = deltaTime / 1000.0;
        // The equations work on the distance from the target, which is added back before the
        // result is stored.
        double displacement0 = lastValue - finalPosition;
        double displacement;
        double velocity;
        if (dampingRatio > 1) {
            double root = naturalFreq * Math.sqrt(dampingRatio * dampingRatio - 1);
            double gammaPlus = -dampingRatio * naturalFreq + root;
            double gammaMinus = -dampingRatio * naturalFreq - root;
            // Overdamped: two real decay rates, with coefficients chosen so that at dt 0 the
            // displacement and velocity equal the start values.
            double coeffB = (gammaMinus * displacement0 - lastVelocity) / (gammaMinus - gammaPlus);
            double coeffA = displacement0 - coeffB;
            displacement = coeffA * Math.exp(gammaMinus * dt) + coeffB * Math.exp(gammaPlus * dt);
            velocity = coeffA * gammaMinus * Math.exp(gammaMinus * dt) + coeffB * gammaPlus * Math.exp(gammaPlus * dt);
        } else if (dampingRatio == 1) {
            double coeffA = displacement0;
            double coeffB = lastVelocity + naturalFreq * displacement0;
            double decay = Math.exp(-naturalFreq * dt);
            displacement = (coeffA + coeffB * dt) * decay;
            velocity = (coeffA + coeffB * dt) * decay * -naturalFreq + coeffB * decay;
        } else {
            // Underdamped: oscillates at the damped frequency; with the default ratio 0.5 that is
            // 38.7 × sqrt(0.75), about 33.5 rad/s.
            double dampedFreq = naturalFreq * Math.sqrt(1 - dampingRatio * dampingRatio);
            double cosCoeff = displacement0;
            double sinCoeff = (dampingRatio * naturalFreq * displacement0 + lastVelocity) / dampedFreq;
            double decay = Math.exp(-dampingRatio * naturalFreq * dt);
            displacement = decay * (cosCoeff * Math.cos(dampedFreq * dt) + sinCoeff * Math.sin(dampedFreq * dt));
            velocity = displacement * -naturalFreq * dampingRatio + decay * (-dampedFreq * cosCoeff * Math.sin(dampedFreq * dt) + dampedFreq * sinCoeff * Math.cos(dampedFreq * dt));
        }
        state.value = (float) (displacement + finalPosition);
        state.velocity = (float) velocity;
        return state;
    }
}

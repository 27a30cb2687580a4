/*
 * Holds the viewing-condition constants of a color appearance model and builds one shared DEFAULT
 * instance in the static initializer. That block takes the white point and LMS matrix from
 * FloatingLyricsUtils and derives the adapting luminance from computeEpsilon. It then computes the
 * adaptation, luminance and achromatic terms in dependence order, and the constructor only stores
 * the results.
 */
package unnamed;

public final class CamViewingConditions {

    public static final CamViewingConditions DEFAULT;
    /**
     * Background Y(n) or reference white.
     */
    public final float n;
    /**
     * Achromatic response to the white point.
     */
    public final float aw;
    /**
     * Background luminance factor.
     */
    public final float nbb;
    /**
     * Chromatic induction factor.
     */
    public final float ncb;
    /**
     * Surround of the viewing environment
     */
    public final float surround;
    /**
     * Luminance level adaptation factor.
     */
    public final float fc;
    /**
     * Partial adaptation factor.
     */
    public final float[] drgb;
    /**
     * Luminance-level adaptation factor.
     */
    public final float fl;
    /**
     * fl ^ .25.
     */
    public final float flRoot;
    /**
     * Exponential base adjustment.
     */
    public final float z;

    public CamViewingConditions(
            float n,
            float aw,
            float nbb,
            float ncb,
            float surround,
            float fc,
            float[] drgb,
            float fl,
            float flRoot,
            float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surround = surround;
        this.fc = fc;
        this.drgb = drgb;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    static {
        float[] whitePoint = FloatingLyricsUtils.whitePoint;
        // This luminance and n below both come from computeEpsilon, so every derived field follows
        // from it and the white point.
        float adaptingLuminance = (float) (FloatingLyricsUtils.computeEpsilon() * 63.66197723675813 / 100.0);
        float[][] matrix = FloatingLyricsUtils.lmsFromXyz;

        // Each channel is one matrix row dotted with the white point, giving the white's response
        // that normalizes rgbD and aw.
        float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];

        float f = 1.0f;
        float c = 0.69f;
        // Degree of adaptation with f = 1; it rises toward 1 as adaptingLuminance grows, and the
        // clamp below keeps it within 0 to 1.
        float d = f * (1.0f - ((1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)));

        float dRgbValue = (float) d;
        if (dRgbValue > 1.0f) {
            d = 1.0f;
        } else if (dRgbValue < 0.0f) {
            d = 0.0f;
        }
        // Constructor order matters: the surround field receives c = 0.69 and fc receives nc = 1.
        float nc = f;
        // Per-channel gain: with d = 1 it is 100 divided by the white response, with d = 0 it is
        // exactly 1, meaning no adaptation.
        float[] rgbD =
                new float[]{
                        d * (100.0f / rW) + 1.0f - d,
                        d * (100.0f / gW) + 1.0f - d,
                        d * (100.0f / bW) + 1.0f - d
                };
        // k shrinks as luminance grows, shifting fl from the k4 term toward the cube-root term.
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4f = 1.0f - k4;
        float fl = k4 * adaptingLuminance + 0.1f * k4f * k4f * (float) Math.cbrt(adaptingLuminance * 5.0);
        // n is computeEpsilon over the white's Y, and z, nbb and ncb all depend on it.
        float n = FloatingLyricsUtils.computeEpsilon() / whitePoint[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float ncb = nbb;
        // Adapted white responses are compressed by a 0.42 power and then by 400x / (x + 27.13),
        // which stays below 400 for positive x.
        float[] rgbAFactors =
                new float[]{
                        (float) Math.pow(fl * rgbD[0] * rW / 100.0, 0.42),
                        (float) Math.pow(fl * rgbD[1] * gW / 100.0, 0.42),
                        (float) Math.pow(fl * rgbD[2] * bW / 100.0, 0.42)
                };
        float[] rgbA =
                new float[]{
                        400.0f * rgbAFactors[0] / (rgbAFactors[0] + 27.13f),
                        400.0f * rgbAFactors[1] / (rgbAFactors[1] + 27.13f),
                        400.0f * rgbAFactors[2] / (rgbAFactors[2] + 27.13f)
                };
        // Weights 2, 1 and 0.05 merge the compressed channels into the white's achromatic
        // response, scaled by nbb.
        float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;

        DEFAULT = new CamViewingConditions(n, aw, nbb, ncb, c, nc, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }
}

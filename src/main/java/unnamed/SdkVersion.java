package unnamed;

/**
 * Reads {@code android.os.Build.VERSION.SDK_INT} by reflection; null when it is unavailable or not positive.
 */
public abstract class SdkVersion {

    public static final Integer sdkInt;

    static {
        Integer tempSdkInt = null;
        try {
            // Catching Throwable also covers running where the Android class is absent.
            Object sdk = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            tempSdkInt = (sdk instanceof Integer) ? (Integer) sdk : null;
        } catch (Throwable e) {
            tempSdkInt = null;
        }
        // Zero or negative values count as unknown.
        sdkInt = (tempSdkInt != null && tempSdkInt > 0) ? tempSdkInt : null;
    }
}

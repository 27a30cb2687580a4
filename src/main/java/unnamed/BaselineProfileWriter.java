/*
 * Holds the inputs for writing the app's baseline profile to a file, with the helpers that go with
 * them. The constructor picks the profile version from the device's API level once. report posts a
 * result code and data to the callback on the given executor, and openAsset opens a profile asset
 * as a stream. deviceSupportsAot, profileData and transcodedProfile start unset and are filled by
 * other code.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * One installation of the app's baseline profile: the profile format this device's runtime reads
 * (null when it reads none), the data read from the APK and its transcoded form, the target file,
 * and the callback results are reported to on the executor.
 */
public final class BaselineProfileWriter {
    public final AssetManager assets;
    public final Executor executor;
    public final Object callback;
    public final Object apkName;
    public final Object targetFile;
    public final Object desiredVersion;
    public boolean deviceSupportsAot;
    public Object profileData;
    public Object transcodedProfile;

    public BaselineProfileWriter(AssetManager assets, Executor executor, InstallResultCallback callback, String apkName, File targetFile) {
        this.assets = assets;
        this.executor = executor;
        this.callback = callback;
        this.apkName = apkName;
        this.targetFile = targetFile;
        // Chosen once at construction. A null here means this device's API level has no known
        // profile format.
        this.desiredVersion = desiredVersion(Build.VERSION.SDK_INT);
    }

    /** The profile format of each API level's runtime; null outside 24 to 34. */
    public static byte[] desiredVersion(int sdk) {
        // Example: API 23 or 35 returns null, and 31 through 34 all fall to the default branch.
        if (sdk < 24 || sdk > 34) {
            return null;
        }
        switch (sdk) {
            case 24:
            case 25:
                return Coroutines.FORMAT_V4;
            case 26:
                return Coroutines.FORMAT_V2;
            case 27:
                return Coroutines.FORMAT_V3;
            case 28:
            case 29:
            case 30:
                return Coroutines.FORMAT_V5;
            default:
                return Coroutines.META_VERSION_3;
        }
    }

    public void report(int code, Object data) {
        // Posts to the executor instead of calling back directly, so the callback runs on the
        // executor's thread rather than the caller's.
        executor.execute(() -> ((InstallResultCallback) callback).onResult(code, data));
    }

    /** The asset as a stream; an uncompressed asset is required to get its file descriptor. */
    public FileInputStream openAsset(AssetManager assets, String path) throws IOException {
        // openFd throws a FileNotFoundException, an IOException, for a compressed asset.
        return assets.openFd(path).createInputStream();
    }
}

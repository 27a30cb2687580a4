/*
 * finish writes one long to a file in the app's files directory and swallows every failure, so the
 * caller never sees an exception from it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Ends a profile installation. When a profile was written, the package's lastUpdateTime is
 * recorded, so the next start skips the work until the app is updated.
 */
public final class InstallCompletion {
    private InstallCompletion() {
    }

    public static void finish(Context context, boolean written) {
        // Nothing is recorded when no profile was written.
        if (!written) {
            return;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            File file = new File(context.getFilesDir(), "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
            // FileOutputStream replaces any earlier record, and try-with-resources closes the
            // stream even when writeLong fails.
            try (DataOutputStream output = new DataOutputStream(new FileOutputStream(file))) {
                output.writeLong(packageInfo.lastUpdateTime);
            }
        } catch (Exception e) {
            Log.w("ProfileInstaller", "Could not record the profile installation", e);
        }
    }
}

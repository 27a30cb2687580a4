/*
 * Wraps a single no-throw AppOpsManager query, which needs API 29. It returns a mode int rather
 * than throwing, and callers compare that int.
 */
package unnamed;

import android.app.AppOpsManager;

/**
 * Usage-access check for the display scope. Callers check API 29 first.
 */
public final class AppOpsHelper {
    private AppOpsHelper() {
    }

    /**
     * The mode of the usage-stats op for this uid and package; 0 (MODE_ALLOWED) means usage
     * access is granted.
     */
    public static int checkOp(AppOpsManager manager, int uid, String packageName) {
        return manager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, packageName);
    }
}

/*
 * Supplies getSignatures for platform versions that offer signing info, passing the type byte on
 * to ProfileOpCodes.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * API 28 and up: a package's signing certificates (GET_SIGNING_CERTIFICATES), which also cover a
 * rotated signing key.
 */
public final class SignatureReaderApi28 extends ProfileOpCodes {
    public SignatureReaderApi28(byte type) {
        super(type);
    }

    @Override
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // A package that is not installed makes getPackageInfo throw NameNotFoundException, which
        // goes to the caller.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
    }
}

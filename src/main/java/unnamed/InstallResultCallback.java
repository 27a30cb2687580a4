/*
 * Both methods return nothing, so the callback only receives outcomes and cannot alter them.
 */
package unnamed;

/**
 * Receives the outcome of a baseline-profile install: onResult(code, data) with the result code
 * (data is the Throwable for codes 6 to 8), and release() for the "profile is compressed"
 * diagnostic.
 */
public interface InstallResultCallback {
    void onResult(int resultCode, Object data);

    void release();
}

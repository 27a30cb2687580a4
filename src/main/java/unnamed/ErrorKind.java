/*
 * Failure kinds of a provider lookup, each with the status string the native core uses. fromKey
 * turns a status string into a kind.
 */
package unnamed;

/**
 * Why a provider lookup failed. UiHelper.getLookupErrorMessage maps these by ordinal, so the order
 * must stay: not found, credentials, rate limit, restricted, network, parse, native, other.
 */
public enum ErrorKind {
    NotFound("not_found"),
    NeedCredentials("need_credentials"),
    RateLimited("rate_limited"),
    Restricted("restricted"),
    NetworkFailed("network_failed"),
    ParseFailed("parse_failed"),
    NativeError("native_error"),
    Failed("failed");

    /** The status string the native core writes in its JSON answer. */
    public final String key;

    ErrorKind(String key) {
        this.key = key;
    }

    /** Unknown or missing status strings count as a generic failure. */
    public static ErrorKind fromKey(String key) {
        // Linear scan over values(). A null key never matches, because equals on a non-null string
        // returns false for null, so null yields Failed.
        for (ErrorKind kind : values()) {
            if (kind.key.equals(key)) {
                return kind;
            }
        }
        return Failed;
    }
}

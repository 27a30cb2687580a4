/*
 * Static helpers that each throw one fixed exception type. Some share a type under different
 * names: NoWhenBranchMatchedException for unmatched cases, IllegalStateException for failed
 * checks, IllegalArgumentException for rejected arguments, and RuntimeException with a cause for
 * instantiation failures.
 */
package unnamed;

/**
 * Throws the exceptions that Kotlin's checks raise (require, check, error, exhaustive when). Each
 * method always throws; callers put a return after the call only to satisfy the compiler.
 */
public final class ErrorLog {
    private ErrorLog() {
    }

    /** A when over a closed set of cases met a value it does not list. */
    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /**
     * Throws the same NoWhenBranchMatchedException as noWhenBranchMatched.
     */
    public static void unreachable() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /**
     * Throws; it writes nothing to any log.
     */
    public static void logUnreachable() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void unexpectedBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void throwUnexpected() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void reportUnsupported() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** A failed check(): the object is in the wrong state. */
    public static void fail() {
        throw new IllegalStateException("Check failed.");
    }

    /**
     * Throws the same IllegalStateException("Check failed.") as fail(); it writes nothing to any
     * log.
     */
    public static void logUnexpected() {
        throw new IllegalStateException("Check failed.");
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Throws IllegalStateException with the message as given; it writes nothing to any log.
     */
    public static void logWarning(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Throws IllegalStateException with the message as given; it writes nothing to any log.
     */
    public static void log(String message) {
        throw new IllegalStateException(message);
    }

    /** error("prefix" + value): the value names the state that was not expected. */
    public static void failWithValue(Object value, String prefix) {
        // The prefix and value are joined directly. For example, "Unexpected state: " and 3 give
        // "Unexpected state: 3"; a null value prints "null".
        throw new IllegalStateException(prefix + value);
    }

    /**
     * Builds the same message as failWithValue: prefix followed by the state.
     */
    public static void report(Object state, String prefix) {
        throw new IllegalStateException(prefix + state);
    }

    /** A failed require(): an argument was not acceptable. */
    public static void fail(String message) {
        // Unlike the no-argument fail(), which throws IllegalStateException, this overload throws
        // IllegalArgumentException.
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Throws IllegalArgumentException; it writes nothing to any log.
     */
    public static void logError(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * This overload, taking only a message, throws IllegalArgumentException. The two-argument
     * report throws IllegalStateException.
     */
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A class could not be instantiated; the reflective failure is kept as the cause. */
    public static void logWithCause(String message, Class type, Throwable cause) {
        // type is appended straight after message through Class.toString. For example, "Cannot
        // create an instance of " and Foo.class give "Cannot create an instance of class Foo".
        throw new RuntimeException(message + type, cause);
    }
}

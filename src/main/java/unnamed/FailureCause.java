/*
 * Has a single constant, so every recorded cause is the same value.
 */
package unnamed;

/**
 * Why a storage step failed, as logged with a rollback failure. The file and index writers only
 * report true or false.
 */
public enum FailureCause {
    IO_OPERATION_RETURNED_FALSE
}

/*
 * Three plain constants with no fields or behaviour.
 */
package unnamed;

/**
 * Outcome of one native provider lookup: lyrics found, a clean "no match", or a failure whose
 * reason is in RemoteLookupResult.kind.
 */
public enum LookupStatus {
    Found,
    NotFound,
    Failed
}

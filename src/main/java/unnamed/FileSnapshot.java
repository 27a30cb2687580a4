package unnamed;

/**
 * A lyrics file as it was before a change that may have to be undone: EmptyHolder when it did not
 * exist, PresentFileContent with its text otherwise.
 */
public abstract class FileSnapshot {
}

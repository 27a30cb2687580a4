/*
 * Immutable pair of flags reporting whether any files were found and whether all were deleted,
 * with value equality over both.
 */
package unnamed;

public final class DeleteAllFilesResult {
    public final boolean foundAny;
    public final boolean deletedAll;

    public DeleteAllFilesResult(boolean foundAny, boolean deletedAll) {
        this.foundAny = foundAny;
        this.deletedAll = deletedAll;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeleteAllFilesResult)) {
            return false;
        }
        DeleteAllFilesResult other = (DeleteAllFilesResult) o;
        if (foundAny != other.foundAny) {
            return false;
        }
        return deletedAll == other.deletedAll;
    }

    @Override
    public final int hashCode() {
        // Combines the two flag hashes as 31 times the first plus the second, so (true, false)
        // gives 1231 * 31 + 1237 = 39398.
        int result = Boolean.hashCode(foundAny) * 31;
        return Boolean.hashCode(deletedAll) + result;
    }

    @Override
    public final String toString() {
        return "DeleteAllFilesResult(foundAny=" + foundAny + ", deletedAll=" + deletedAll + ")";
    }
}

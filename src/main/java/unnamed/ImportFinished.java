/*
 * Immutable result of a finished import: the parse result plus whether it was imported word by
 * word, with value equality over both.
 */
package unnamed;

public final class ImportFinished implements ImportResult {

    public final ParseResult result;

    public final boolean importAsWordByWord;

    public ImportFinished(final ParseResult result, final boolean importAsWordByWord) {
        // getClass throws NullPointerException for a null result, so result is never null.
        result.getClass();
        this.result = result;
        this.importAsWordByWord = importAsWordByWord;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportFinished)) {
            return false;
        }
        final ImportFinished other = (ImportFinished) obj;
        if (!LyricsUiHelpers.objectsEqual(this.result, other.result)) {
            return false;
        }
        if (this.importAsWordByWord != other.importAsWordByWord) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is result.hashCode() * 31 plus Boolean.hashCode, which is 1231 for true and
        // 1237 for false.
        int result = this.result.hashCode() * 31;
        result = Boolean.hashCode(this.importAsWordByWord) + result;
        return result;
    }

    @Override
    public String toString() {
        return "Finished(result=" + this.result + ", importAsWordByWord=" + this.importAsWordByWord + ")";
    }
}

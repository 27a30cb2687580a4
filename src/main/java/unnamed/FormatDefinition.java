/*
 * Value holder that pairs a lyrics format with the file extensions and MIME types identifying it
 * and a mapper that tests content. Equality, hashing and the text form all cover the same four
 * fields.
 */
package unnamed;

import java.util.Set;

public final class FormatDefinition {

    public final LyricsFormat2 format;
    public final Set extensions;
    public final Set mimeTypes;
    public final ItemMapper matchesContent;

    public FormatDefinition(
        final LyricsFormat2 result, final Set extensions,
        final Set mimeTypes, final ItemMapper predicate
    ) {
        this.format = result;
        this.extensions = extensions;
        this.mimeTypes = mimeTypes;
        this.matchesContent = predicate;
    }

    @Override
    public final boolean equals(final Object anotherObject) {
        if (this != anotherObject) {
            if (anotherObject instanceof FormatDefinition) {
                // format is compared by reference and the other three fields by equals; if this
                // object holds a null set or mapper, the comparison throws NullPointerException.
                FormatDefinition definition = (FormatDefinition) anotherObject;
                if (format == definition.format
                    && this.extensions.equals(definition.extensions)
                    && this.mimeTypes.equals(definition.mimeTypes)
                    && this.matchesContent.equals(definition.matchesContent)
                ) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual multiplier of 31, in the same order equals checks
        // them, so equal definitions hash equally; format must not be null here.
        int result = format.hashCode();
        result = result * 31 + this.extensions.hashCode();
        result = result * 31 + this.mimeTypes.hashCode();
        result = result * 31 + this.matchesContent.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "FormatDefinition(format=" + format + ", extensions=" + extensions + ", mimeTypes="
            + mimeTypes + ", matchesContent=" + matchesContent + ")";
    }
}

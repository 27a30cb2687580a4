/*
 * One mapper class serves several pipeline steps; kind is fixed at construction, so each instance
 * always runs the same branch.
 */
package unnamed;

/**
 * Small text steps of the lyric line pipelines, chosen by kind: 1, 3 and 5 trim a line, 2 splits
 * a text into its trimmed lines, 4 keeps a text that is not null or blank.
 */
public final class TextFunctions implements ItemMapper {
    public final byte kind;

    public TextFunctions(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object map(Object value) {
        switch (this.kind) {
            case 2: {
                java.util.List lines = TextUtils2.lines((CharSequence) value);
                java.util.ArrayList trimmed = new java.util.ArrayList(lines.size());
                for (Object line : lines) {
                    // Each line is trimmed and turned into a String, so the result list holds only
                    // Strings.
                    trimmed.add(TextUtils2.trim((String) line).toString());
                }
                return trimmed;
            }
            case 4:
                return Boolean.valueOf(!TextUtils2.isNullOrBlank((CharSequence) value));
            // Kinds 1, 3, 5 and any kind not listed trim.
            default:
                return TextUtils2.trim((CharSequence) value).toString();
        }
    }
}

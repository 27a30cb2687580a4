/*
 * One shared instance, asText, serves all callers, since the mapper holds no state; map casts each
 * part to MatchedTranslation.
 */
package unnamed;

/**
 * Maps a matched translation part to its text, for joining the parts.
 */
public final class TextTransforms implements ItemMapper {
    public static final TextTransforms asText = new TextTransforms();

    private TextTransforms() {
    }

    @Override
    public Object map(Object part) {
        return ((MatchedTranslation) part).text;
    }
}

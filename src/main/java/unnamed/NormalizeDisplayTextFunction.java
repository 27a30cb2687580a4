/*
 * Exposes TimecodeParser.normalizeDisplayText as a shared one-argument mapper through INSTANCE.
 * map casts its argument to CharSequence and rejects null with getClass() before delegating.
 */
package unnamed;

public final class NormalizeDisplayTextFunction extends FunctionRef implements ItemMapper {
    public static final NormalizeDisplayTextFunction INSTANCE = new NormalizeDisplayTextFunction(1, TimecodeParser.class, "normalizeDisplayText", "normalizeDisplayText(Ljava/lang/CharSequence;)Ljava/lang/String;", 1);

    @Override
    public final Object map(Object obj) {
        CharSequence charSequence = (CharSequence) obj;
        charSequence.getClass();
        return TimecodeParser.normalizeDisplayText(charSequence);
    }

    public NormalizeDisplayTextFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}

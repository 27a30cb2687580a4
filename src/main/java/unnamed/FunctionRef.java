/*
 * Base for callable references that carries a flags byte and an arity and reports flags as its
 * size. References compare by name, signature, arity, flags, receiver and owning class. Their text
 * form is a fixed phrase that says Kotlin reflection is not available.
 */
package unnamed;

/**
 * Function reference whose string form reports that Kotlin reflection is not available.
 */
public abstract class FunctionRef extends CallableReferenceBase implements SizedItem {

    public final byte flags;

    public final int arity;

    public FunctionRef(final int flags, final Class owner, final String name, final String signature, final int arity) {
        // Unbound form: passes the shared NoReceiver.INSTANCE marker as the receiver.
        this(flags, NoReceiver.INSTANCE, owner, name, signature, arity);
    }

    public FunctionRef(final int flags, final Object receiver, final Class owner, final String name, final String signature, final int arity) {
        // Only bit 1 of the arity argument reaches the superclass flag. flags is narrowed to a
        // byte, so for example 200 is stored as -56.
        super(receiver, owner, name, signature, (arity & 1) == 1);
        this.flags = (byte) flags;
        this.arity = 0;
    }

    @Override
    public final int getSize() {
        return flags;
    }

    @Override
    public final boolean equals(final Object thatObject) {
        if (thatObject == this) {
            return true;
        } else if (thatObject instanceof FunctionRef) {
            final FunctionRef that = (FunctionRef) thatObject;
            // The string checks run first, and the owning-class comparison through getKClass runs
            // last.
            if (!name.equals(that.name)) return false;
            if (!signature.equals(that.signature)) return false;
            if (arity != that.arity) return false;
            if (flags != that.flags) return false;
            if (!LyricsUiHelpers.objectsEqual(this.receiver, that.receiver)) return false;
            if (!getKClass().equals(that.getKClass())) return false;
            else return true;
        } else if (thatObject instanceof FunctionRef) {
            // Never reached: the same type test is made above.
            if (this.resolved == null) {
                this.reflect();
                this.resolved = this;
            }
            return thatObject.equals(this.resolved);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The first getKClass result is discarded. The hash mixes only class, name and signature,
        // a subset of what equals compares, so equal references still get equal hashes.
        this.getKClass();
        int result = this.getKClass().hashCode() * 31;
        result = CommonUtils.hashCombineString(name, result, 31);
        return signature.hashCode() + result;
    }

    @Override
    public final String toString() {
        // resolved is filled on the first call: reflect() runs, then resolved is set to this, so
        // the delegating branch is taken only if resolved already held another object.
        if (this.resolved == null) {
            this.reflect();
            this.resolved = this;
        }
        if (this.resolved != this) {
            return this.resolved.toString();
        }
        // A name of "<init>" gives the fixed constructor text; any other name is framed by
        // "function " and the reflection suffix.
        return ("<init>".equals(name)) ? "constructor (Kotlin reflection is not available)" : CommonUtils.concatThreeStrings("function ", name, " (Kotlin reflection is not available)");
    }
}

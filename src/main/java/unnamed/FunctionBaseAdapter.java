/*
 * Passes all six values unchanged to FunctionRef and adds no behaviour of its own.
 */
package unnamed;

/**
 * A plain function reference, built only to describe a bound function (its receiver, owner,
 * name and signature) so two references can be compared.
 */
public final class FunctionBaseAdapter extends FunctionRef {
    public FunctionBaseAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}

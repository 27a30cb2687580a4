/*
 * Apart from its kind, each instance holds no state, so one instance per kind can be shared across
 * folds. apply casts the item to ContextElement and the accumulator to whatever the kind expects.
 */
package unnamed;

/**
 * The fold steps run over a context's elements, picked by kind:
 * 2 and 3 copy the left and right context element by element (no element here needs a copy),
 * 4 tells whether any element needs copying (none does), 22 counts the ThreadLocalElements,
 * 23 finds the first one, 24 saves each one's old thread state in a ThreadStateHolder.
 */
public final class IntKey implements BinaryFunction {
    public final byte kind;

    public IntKey(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object acc, Object item) {
        ContextElement element = (ContextElement) item;
        switch (kind) {
            case 2:
            case 3:
                // Adds each element to the accumulated context, rebuilding it one element at a
                // time.
                return ((CoroutineContext) acc).plus(element);
            case 4:
                // Returns the accumulator untouched, so the fold's result is just its starting
                // value.
                return acc;
            case 22: {
                if (!(element instanceof ThreadLocalElement)) {
                    return acc;
                }
                // A single element is kept itself instead of a count of one.
                int count = acc instanceof Integer ? (Integer) acc : 1;
                return count == 0 ? element : Integer.valueOf(count + 1);
            }
            case 23:
                // Once a ThreadLocalElement has been found it is carried through the rest of the
                // fold, so the first one wins.
                if (acc != null) {
                    return acc;
                }
                return element instanceof ThreadLocalElement ? element : null;
            case 24: {
                ThreadStateHolder state = (ThreadStateHolder) acc;
                if (element instanceof ThreadLocalElement) {
                    ThreadLocalElement local = (ThreadLocalElement) element;
                    // updateThreadContext is called with the holder's context, and its return
                    // value is stored next to the element through append.
                    state.append(local, local.updateThreadContext(state.context));
                }
                return state;
            }
            default:
                // An unknown kind fails on the first element folded, not at construction.
                throw new IllegalStateException("Unknown fold kind " + kind);
        }
    }
}

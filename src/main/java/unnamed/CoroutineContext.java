/*
 * Models a coroutine context as a chain: a single element is its own context, and Combined links a
 * left context to the element added last. fold walks the chain from the oldest element to the
 * newest, get walks it from the newest back, and minusKey rebuilds only the part above the removed
 * element. plus is built from fold and minusKey, so all three must treat keys the same way.
 */
package unnamed;

/**
 * An indexed set of context elements (job, dispatcher...), each found by its key. plus gives a
 * context where the right side's elements replace those with the same key, and keeps the
 * dispatcher last so it is found first.
 */
public interface CoroutineContext {
    Object fold(Object initial, BinaryFunction operation);

    ContextElement get(ContextKey key);

    CoroutineContext minusKey(ContextKey key);

    default CoroutineContext plus(CoroutineContext context) {
        // Adding the empty context returns this unchanged, without folding.
        if (context == EmptyCoroutineContext.INSTANCE) {
            return this;
        }
        // The fold starts from this and takes the elements of context in their own order, so a
        // right-side element always replaces a left one with the same key.
        return (CoroutineContext) context.fold(this, (acc, item) -> {
            ContextElement element = (ContextElement) item;
            CoroutineContext removed = ((CoroutineContext) acc).minusKey(element.getKey());
            // When removal empties the accumulator, the new element alone is the context, never a
            // Combined with an empty left.
            if (removed == EmptyCoroutineContext.INSTANCE) {
                return element;
            }
            // Example: (job, MAIN) plus (name): removing name's key changes nothing, MAIN is taken
            // out and put back after name, giving ((job, name), MAIN), so MAIN stays last where
            // get finds it first.
            ContextElement interceptor = removed.get(ContextKey.INTERCEPTOR);
            if (interceptor == null) {
                return new Combined(removed, element);
            }
            CoroutineContext left = removed.minusKey(ContextKey.INTERCEPTOR);
            // If the interceptor was the only element left, the result is just (element,
            // interceptor).
            if (left == EmptyCoroutineContext.INSTANCE) {
                return new Combined(element, interceptor);
            }
            return new Combined(new Combined(left, element), interceptor);
        });
    }

    /** Two or more elements: a left part and the element added last. */
    final class Combined implements CoroutineContext {
        public final CoroutineContext left;
        public final ContextElement element;

        public Combined(CoroutineContext left, ContextElement element) {
            this.left = left;
            this.element = element;
        }

        @Override
        public ContextElement get(ContextKey key) {
            // Loops instead of recursing, so a long chain costs no stack depth; the newest element
            // is checked first.
            Combined current = this;
            while (true) {
                ContextElement found = current.element.get(key);
                if (found != null) {
                    return found;
                }
                CoroutineContext next = current.left;
                if (!(next instanceof Combined)) {
                    // A left that is not a Combined is a single element, whose own get ends the
                    // search.
                    return next.get(key);
                }
                current = (Combined) next;
            }
        }

        @Override
        public Object fold(Object initial, BinaryFunction operation) {
            // Left is folded first, so operation sees the elements oldest first and the
            // dispatcher, which plus keeps last, at the end.
            return operation.apply(left.fold(initial, operation), element);
        }

        @Override
        public CoroutineContext minusKey(ContextKey key) {
            // The newest element has the key, so dropping it leaves left exactly as it is.
            if (element.get(key) != null) {
                return left;
            }
            CoroutineContext newLeft = left.minusKey(key);
            // Nothing was removed further down either: the same object comes back, so callers can
            // compare by identity and nothing is allocated.
            if (newLeft == left) {
                return this;
            }
            // Collapses to the single element, so plus and minusKey never build a Combined with an
            // empty left.
            if (newLeft == EmptyCoroutineContext.INSTANCE) {
                return element;
            }
            return new Combined(newLeft, element);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Combined)) {
                return false;
            }
            java.util.List mine = elements(this);
            java.util.List theirs = elements((Combined) other);
            // Order is ignored: same count and mutual containment, so (a, b) equals (b, a) when
            // the elements are distinct.
            return mine.size() == theirs.size() && mine.containsAll(theirs);
        }

        private static java.util.List elements(Combined context) {
            java.util.ArrayList list = new java.util.ArrayList();
            context.fold(null, (acc, item) -> {
                list.add(item);
                return null;
            });
            return list;
        }

        @Override
        public int hashCode() {
            // Summing down the chain adds up every element's hash, so the result ignores order
            // just as equals does: (a, b) and (b, a) hash alike.
            return left.hashCode() + element.hashCode();
        }

        @Override
        public String toString() {
            // Example output: "[a, b]", with the oldest element first.
            return "[" + fold("", (acc, item) -> ((String) acc).isEmpty() ? item.toString() : acc + ", " + item) + "]";
        }
    }
}

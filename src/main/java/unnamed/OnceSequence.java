/*
 * Lets a sequence be iterated once only. iterator swaps the stored sequence for null atomically,
 * so only the first caller gets its iterator; every later or concurrent caller reaches the
 * illegal-state error.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements ItemSequence {
    public final AtomicReference source;

    public OnceSequence(ItemSequence sequence) {
        this.source = new AtomicReference(sequence);
    }

    @Override
    public final Iterator iterator() {
        AtomicReference atomicReference = this.source;
        ItemSequence sequence = (ItemSequence) atomicReference.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        }
        ErrorLog.throwIllegalState("This sequence can be consumed only once.");
        return null;
    }
}

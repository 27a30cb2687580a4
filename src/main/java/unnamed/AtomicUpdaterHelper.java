/*
 * Implements the UiHelper atomic operations with AtomicReferenceFieldUpdater instances built for
 * fields of SettableFutureBase and WaiterNode. The three compareAndSet methods share one loop:
 * they retry while the field still reads as the expected value and return false only once some
 * other value is seen there. A true result therefore means that this call made the swap.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterHelper extends UiHelper {
	public final AtomicReferenceFieldUpdater threadUpdater;
	public final AtomicReferenceFieldUpdater nextUpdater;
	public final AtomicReferenceFieldUpdater lastUpdater;
	public final AtomicReferenceFieldUpdater waiterUpdater;
	public final AtomicReferenceFieldUpdater stateUpdater;

	public AtomicUpdaterHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater lastUpdater, AtomicReferenceFieldUpdater waiterUpdater, AtomicReferenceFieldUpdater stateUpdater) {
		this.threadUpdater = threadUpdater;
		this.nextUpdater = nextUpdater;
		this.lastUpdater = lastUpdater;
		this.waiterUpdater = waiterUpdater;
		this.stateUpdater = stateUpdater;
	}

	@Override
	public final boolean compareAndSetState(SettableFutureBase future, ListenerNode expected) {
		AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
		do {
			atomicReferenceFieldUpdater = waiterUpdater;
			// The expected listener head is replaced with ListenerNode.TOMBSTONE rather than with
			// a value from the caller.
			if (atomicReferenceFieldUpdater.compareAndSet(future, expected, ListenerNode.TOMBSTONE)) {
				return true;
			}
		} while (atomicReferenceFieldUpdater.get(future) == expected);
		return false;
	}

	@Override
	public final boolean compareAndSetValue(SettableFutureBase instance, Object expected, Object update) {
		AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
		do {
			atomicReferenceFieldUpdater = stateUpdater;
			if (atomicReferenceFieldUpdater.compareAndSet(instance, expected, update)) {
				return true;
			}
		} while (atomicReferenceFieldUpdater.get(instance) == expected);
		return false;
	}

	@Override
	public final boolean compareAndSetNode(SettableFutureBase future, WaiterNode expected, WaiterNode update) {
		AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
		do {
			atomicReferenceFieldUpdater = lastUpdater;
			if (atomicReferenceFieldUpdater.compareAndSet(future, expected, update)) {
				return true;
			}
		} while (atomicReferenceFieldUpdater.get(future) == expected);
		return false;
	}

    @Override
    public final void setNext(WaiterNode node, WaiterNode next) {
		// lazySet is an ordered store that is cheaper than a volatile write, but other threads may
		// see it later. setThread uses the same kind of store.
		nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(WaiterNode node, Thread thread) {
		threadUpdater.lazySet(node, thread);
    }
}

/*
 * Passes elements from senders to receivers one at a time, in FIFO order. Waiting receivers queue
 * in receivers and unreceived elements in buffer, and the channel's monitor guards both. An
 * element goes either straight to the oldest waiting receiver or into the buffer, never to both.
 * Receivers are resumed outside the lock, so a receiver polled from the queue may already be
 * cancelled, and then trySend tries the next one. receive suspends through a PendingContinuation
 * whose cancel handler unregisters it.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * A channel of events: each element is received once, by one receiver, in the order sent.
 * Elements sent while nobody waits stay in the buffer (up to capacity; 0 means hand-over only,
 * Integer.MAX_VALUE unlimited). trySend refuses an element when the buffer is full.
 */
public class QueueChannel {
    /** Marks a closed channel's slot; read by AppUtils.createChannel's factory. */
    public static final ClosedSentinel sentinel = new ClosedSentinel("CLOSED", (byte) 1);
    /** The capacity of a BUFFERED channel. */
    public static final int DEFAULT_CAPACITY = 64;

    /**
     * offer checks the buffer against this limit. With 0 every buffering attempt is refused, so
     * only a waiting receiver can take an element.
     */
    public final int capacity;
    protected final ArrayDeque buffer = new ArrayDeque();
    private final ArrayDeque receivers = new ArrayDeque();

    public QueueChannel(int capacity) {
        this.capacity = capacity;
    }

    /** Hands element to a waiting receiver, or buffers it; false when it is refused. */
    public boolean trySend(Object element) {
        // Loops because each polled receiver may be inactive. Every pass removes one receiver, so
        // the loop ends once a resume succeeds or the queue is empty and offer decides.
        while (true) {
            PendingContinuation receiver;
            synchronized (this) {
                receiver = (PendingContinuation) receivers.pollFirst();
                if (receiver == null) {
                    return offer(element);
                }
            }
            // A receiver cancelled meanwhile does not take it; the next one or the buffer does.
            if (receiver.resumeIfActive(element)) {
                return true;
            }
        }
    }

    /** Buffers element when there is room. Called under the channel's lock. */
    protected boolean offer(Object element) {
        // With capacity 64 the 65th unreceived element is refused. With capacity 0 this test is
        // always true.
        if (buffer.size() >= capacity) {
            return false;
        }
        buffer.addLast(element);
        return true;
    }

    /** The oldest buffered element, or null when there is none. */
    public synchronized Object tryReceive() {
        return buffer.pollFirst();
    }

    /** Takes the next element, suspending until one is sent. */
    public Object receive(Completion continuation) {
        PendingContinuation waiter;
        synchronized (this) {
            // trySend buffers only when no receiver waits, and receive registers only when the
            // buffer is empty, both under the lock. So a buffered element here means nobody is
            // queued, and it is returned at once without suspending.
            if (!buffer.isEmpty()) {
                return buffer.removeFirst();
            }
            waiter = new PendingContinuation(FloatingLyricsUtils.intercepted(continuation), 1);
            // Registered under the lock, so a trySend that runs next finds this waiter instead of
            // buffering the element.
            receivers.addLast(waiter);
        }
        waiter.prepare();
        // On cancellation the waiter is removed so trySend cannot pick it. If trySend already
        // polled it, the remove finds nothing and does nothing.
        waiter.setCancelHandler(new CancelHandlerWrapper((ItemMapper) cause -> {
            synchronized (QueueChannel.this) {
                receivers.remove(waiter);
            }
            return null;
        }, (byte) 0));
        return waiter.getResult();
    }

    /**
     * Receives elements one by one and calls collector.transform(element, continuation) with
     * each, until the collecting coroutine is cancelled. Never returns normally.
     */
    public Object collect(Transform collector, Completion continuation) {
        // The loop runs as its own state machine, started here through invokeSuspend.
        return new ObservableState.CollectLoop(this, collector, continuation).invokeSuspend(ProfileOpCodes.typeTen);
    }
}

/*
 * elements and values are parallel arrays filled by append in call order; values[i] belongs to
 * elements[i].
 */
package unnamed;

/**
 * The old thread states saved while a coroutine with several ThreadLocalElements runs, filled
 * by the IntKey kind 24 fold in context order.
 */
public final class ThreadStateHolder {
    public final CoroutineContext context;
    public final ThreadLocalElement[] elements;
    public final Object[] values;
    private int count;

    public ThreadStateHolder(int size, CoroutineContext context) {
        this.context = context;
        this.elements = new ThreadLocalElement[size];
        this.values = new Object[size];
    }

    /**
     * Both arrays are sized once in the constructor, so at most size appends fit; one more throws
     * ArrayIndexOutOfBoundsException.
     */
    public void append(ThreadLocalElement element, Object value) {
        values[count] = value;
        elements[count] = element;
        count++;
    }
}

package unnamed;

/**
 * A collector of a state or channel (FlowCollector): transform is a suspend function that gets
 * each value and the collecting coroutine's continuation.
 */
public interface Transform {
    Object transform(Object obj, Completion continuation);
}

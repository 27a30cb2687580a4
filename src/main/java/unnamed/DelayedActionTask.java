/*
 * A one-step suspend lambda. apply copies it onto the given completion and runs it at once.
 * invokeSuspend then builds a SequenceCheckedAction from the captured controller, sequence and
 * action and returns what that computes.
 */
package unnamed;

/**
 * FloatingControlController.launchAction: hands a result back to the main thread, where it is
 * applied only if the page it was meant for is still shown (SequenceCheckedAction).
 */
public final class DelayedActionTask extends ContinuationImpl implements BinaryFunction {
    public final FloatingControlController graph;
    public final long sequence;
    public final LazyValue action;

    public DelayedActionTask(FloatingControlController graph, long sequence, LazyValue action, Completion completion) {
        super(completion);
        this.graph = graph;
        this.sequence = sequence;
        this.action = action;
    }

    @Override
    public final Object apply(Object scope, Object completion) {
        // A fresh copy per call keeps each run's label and completion apart; it starts with
        // ProfileOpCodes.typeTen as its resume value.
        return ((DelayedActionTask) create((Completion) completion, scope)).invokeSuspend(ProfileOpCodes.typeTen);
    }

    @Override
    public final Completion create(Completion completion, Object receiver) {
        return new DelayedActionTask(this.graph, this.sequence, this.action, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The body has no suspension point, so any label other than 0 means it was resumed before
        // it was started.
        if (this.label != 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Coroutines.throwOnFailure(result);
        return new SequenceCheckedAction(this.graph, this.sequence, this.action).compute();
    }
}

/*
 * A coroutine body with no suspension points. apply builds a fresh copy bound to the given
 * completion and runs it at once. invokeSuspend then computes the blocking action and returns its
 * value as the result of the job.
 */
package unnamed;

/**
 * FloatingControlController.runAction: runs a blocking action as a job on the IO dispatcher.
 */
public final class BackgroundActionTask extends ContinuationImpl implements BinaryFunction {
    public final LazyValue action;
    public final byte kind;

    public BackgroundActionTask(LazyValue action, Completion completion, byte kind) {
        super(completion);
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object scope, Object completion) {
        // create copies the action into a new instance, so each launch has its own label; the body
        // is started with ProfileOpCodes.typeTen as its incoming result.
        return ((BackgroundActionTask) create((Completion) completion, scope)).invokeSuspend(ProfileOpCodes.typeTen);
    }

    @Override
    public final Completion create(Completion completion, Object receiver) {
        return new BackgroundActionTask(this.action, completion, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Only label 0 is valid: the body never suspends, so any other label means it was resumed
        // out of order.
        if (this.label != 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Coroutines.throwOnFailure(result);
        return this.action.compute();
    }
}

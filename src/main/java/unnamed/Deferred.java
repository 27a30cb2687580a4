/*
 * handleJobException always hands the failure to LyricsUiHelpers.handleCoroutineException with
 * this job's context and always answers true.
 */
package unnamed;

/**
 * The job of a coroutine launched by FloatingLyricsUtils.launchAsync. A failure that no parent
 * takes is reported through the context's exception handling, as nobody waits for its result.
 */
public class Deferred extends ContextJob {
    public Deferred(CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
    }

    @Override
    public boolean handleJobException(Throwable exception) {
        LyricsUiHelpers.handleCoroutineException(context, exception);
        return true;
    }
}

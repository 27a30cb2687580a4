/*
 * A restartable coroutine body tied to one FloatingControlController. It starts at label 0 and, if
 * collection suspends, is resumed at label 1 with the outcome. The kind field picks which of the
 * view model's streams it collects and which handler receives the values. Since collecting never
 * completes normally, the body only returns after cancellation or when the collector finishes
 * without suspending.
 */
package unnamed;

/**
 * Runs while the main activity is started (lifecycleScope, main thread): kind 1 follows the view
 * model's state into SettingsChangeHandler, kind 0 hands each UI effect to UiEffectHandler. Both
 * collect until their job is cancelled in onStop/onDestroy.
 */
public final class GraphCollector extends ContinuationImpl implements BinaryFunction {
    public final FloatingControlController graph;
    public final byte kind;

    public GraphCollector(FloatingControlController graph, Completion completion, byte kind) {
        super(completion);
        this.graph = graph;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object scope, Object completion) {
        // apply makes a fresh copy bound to the given completion and starts it from label 0; this
        // object itself is used only as a template.
        return ((GraphCollector) create((Completion) completion, scope)).invokeSuspend(ProfileOpCodes.typeTen);
    }

    @Override
    public final Completion create(Completion completion, Object receiver) {
        return new GraphCollector(this.graph, completion, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0: {
                Coroutines.throwOnFailure(result);
                // The label is advanced before collect, so when the suspended collect resumes,
                // execution enters case 1 instead of starting again.
                this.label = 1;
                ViewModelLyricsImport viewModel = this.graph.viewModel;
                // Kind 1 reads uiState; every other kind reads eventChannel.
                Object collected = this.kind == 1
                        ? viewModel.uiState.collect(new SettingsChangeHandler(this.graph), this)
                        : viewModel.eventChannel.collect(new UiEffectHandler(this.graph), this);
                // SUSPENDED is passed up unchanged, so the caller knows the coroutine is parked
                // and will be resumed later.
                if (collected == Coroutines.SUSPENDED) {
                    return collected;
                }
                return ProfileOpCodes.typeTen;
            }
            case 1:
                // Collecting ends only by cancellation, which arrives here as a failure.
                Coroutines.throwOnFailure(result);
                return ProfileOpCodes.typeTen;
            default:
                // Any label other than 0 or 1 means the body was resumed without having been
                // started.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}

/*
 * Error callback that tries to continue a resolution from the node after the one it holds. If
 * there is no next node, or that node does not resolve, it dispatches ResolveEvent(2) on the
 * context state and looks up the node again. Only when that second try also fails does it finish
 * the chain with whatever resolveNext returns for the same value.
 */
package unnamed;

public final class ContinuationTask extends ErrorHandler {
    public final ResolverChain chain;
    public final ResolutionContext context;
    public final ResolverNode node;
    public final Object value;

    public ContinuationTask(ResolverChain resolverChain, ResolutionContext resolutionContext, ResolverNode resolverNode, Object obj) {
        this.chain = resolverChain;
        this.context = resolutionContext;
        this.node = resolverNode;
        this.value = obj;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final void onFailure(Throwable th) {
        ResolverNode resolverNode = this.node;
        ResolverChain resolverChain = this.chain;
        ResolutionContext resolutionContext = this.context;
        Object obj = this.value;
        ResolverNode nextNode = ResolverChain.nodeOf(resolverNode);
        if (nextNode == null || !resolverChain.tryResolve(resolutionContext, nextNode, obj)) {
            resolutionContext.state.dispatch(new ResolveEvent(2), 2);
            ResolverNode retryNode = ResolverChain.nodeOf(resolverNode);
            if (retryNode == null || !resolverChain.tryResolve(resolutionContext, retryNode, obj)) {
                resolverChain.finish(resolverChain.resolveNext(resolutionContext, obj));
            }
        }
    }
}

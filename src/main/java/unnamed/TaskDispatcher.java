/*
 * Base for dispatchers that are also a single-element context whose key is
 * ProfileOpCodes.typeThree. get and minusKey answer either that key or an ElementKey whose own or
 * parent key matches it. By default work goes to Dispatchers.DEFAULT, and every dispatcher except
 * UndispatchedDispatcher reports that dispatch is needed. limitedParallelism checks the count and
 * then wraps this dispatcher in a ParallelismLimitedDispatcher.
 */
package unnamed;

public abstract class TaskDispatcher extends ContextElementBase implements ContextElement {
    public static final ElementKey Key = new ElementKey(ProfileOpCodes.typeThree, new UiCommand((byte) 0));

    public TaskDispatcher() {
        super(ProfileOpCodes.typeThree);
    }

    public void dispatch(CoroutineContext context, Runnable runnable) {
        Dispatchers.DEFAULT.dispatch(context, runnable);
    }

    public boolean isDispatchNeeded(CoroutineContext context) {
        if (this instanceof UndispatchedDispatcher) {
            return false;
        }
        return true;
    }

    public TaskDispatcher limitedParallelism(int parallelism) {
        // The count is checked before any wrapper is built.
        LyricsUiHelpers.requirePositiveParallelism(parallelism);
        return new ParallelismLimitedDispatcher(this, parallelism);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        key.getClass();
        if (key instanceof ElementKey) {
            ElementKey elementKey = (ElementKey) key;
            ContextKey ownKey = this.key;
            // An ElementKey matches when it is this element's key or its parent key is. Its mapper
            // then turns this dispatcher into the element returned; a null mapping falls through
            // to null.
            if (ownKey == elementKey || elementKey.parentKey == ownKey) {
                ContextElement element = (ContextElement) elementKey.mapper.map(this);
                if (element != null) {
                    return element;
                }
            }
        } else if (ProfileOpCodes.typeThree == key) {
            return this;
        }
        return null;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        key.getClass();
        boolean isElementKey = key instanceof ElementKey;
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        if (isElementKey) {
            ElementKey elementKey = (ElementKey) key;
            ContextKey ownKey = this.key;
            // This element is the whole context, so removing a matching key leaves EmptyCoroutineContext.
            // Otherwise the context is returned unchanged.
            if ((ownKey == elementKey || elementKey.parentKey == ownKey) && elementKey.mapper.map(this) != null) {
                return emptyContext;
            }
        } else if (ProfileOpCodes.typeThree == key) {
            return emptyContext;
        }
        return this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + UiHelper.hexAddress(this);
    }
}
